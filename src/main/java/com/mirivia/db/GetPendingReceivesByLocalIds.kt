/*
 * Pairs an appInstanceId with a remotePasteId; neither property may be null.
 */
package com.mirivia.db

data class GetPendingReceivesByLocalIds(
    val appInstanceId: String,
    val remotePasteId: Long,
)
