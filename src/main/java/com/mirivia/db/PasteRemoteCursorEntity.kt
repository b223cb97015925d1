/*
 * Holds an appInstanceId and remotePasteId pair as an immutable value.
 */
package com.mirivia.db

data class PasteRemoteCursorEntity(
    val appInstanceId: String,
    val remotePasteId: Long,
)
