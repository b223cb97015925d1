/*
 * Joins instance id, remote paste id and nullable local id; equality compares all three.
 */
package com.mirivia.db

data class PastePendingReceiveEntity(
    val appInstanceId: String,
    val remotePasteId: Long,
    val localPasteId: Long?,
)
