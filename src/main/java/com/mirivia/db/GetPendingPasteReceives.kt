/*
 * Carries a remote paste id and a local paste id that may be null.
 */
package com.mirivia.db

data class GetPendingPasteReceives(
    val remotePasteId: Long,
    val localPasteId: Long?,
)
