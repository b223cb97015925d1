/*
 * Tracks, per remote device, how far paste pulls have progressed, keeping an in-memory map of the
 * highest settled remote paste id beside cursors and pending receives held by the DAO. Pulled ids
 * are reserved, optionally bound to a local paste, then settled, which advances the cursor. Each
 * step runs inside deviceMutex keyed by appInstanceId.
 */
package com.mirivia.sync

import com.mirivia.db.paste.PasteDao
import com.mirivia.db.sync.SyncRuntimeInfoDao
import com.mirivia.paste.PasteData
import com.mirivia.utils.StripedMutex
import io.ktor.util.collections.ConcurrentMap

class PastePullCursorManager(
    internal val pasteDao: PasteDao,
    internal val syncRuntimeInfoDao: SyncRuntimeInfoDao,
) {
    /**
     * Device id to highest settled remote paste id; missing means no known cursor.
     */
    internal val remoteIds = ConcurrentMap<String, Long>()
    private val deviceMutex = StripedMutex()

    suspend fun init() {
        pasteDao.getRemotePasteCursors().forEach { (appInstanceId, remoteId) ->
            deviceMutex.withLock(appInstanceId) {
                // maxOf keeps the highest when one device appears more than once; an absent entry
                // starts from 0.
                remoteIds[appInstanceId] = maxOf(remoteIds[appInstanceId] ?: 0L, remoteId)
            }
        }
    }

    fun getRemoteId(appInstanceId: String): Long? = remoteIds[appInstanceId]

    suspend fun getQueryAfterId(appInstanceId: String): Long? =
        deviceMutex.withLock(appInstanceId) {
            // Reloads the stored cursor, replacing the cached value; with no stored cursor the
            // cache entry is dropped and null is returned.
            val cursor = refreshCursor(appInstanceId) ?: return@withLock null
            val oldestPending = pasteDao.getPendingPasteReceives(appInstanceId).keys.minOrNull()
            // Backs off so unfinished receives are pulled again: cursor 50 with oldest pending 42
            // gives 41, and no pending gives 50.
            oldestPending?.let { minOf(cursor, it - 1L) } ?: cursor
        }

    suspend fun reserve(
        appInstanceId: String,
        remotePasteIds: List<Long>,
    ) {
        deviceMutex.withLock(appInstanceId) {
            // An unregistered device gets no reservations.
            syncRuntimeInfoDao.getSyncRuntimeInfo(appInstanceId) ?: return@withLock
            val cursor = remoteIds[appInstanceId] ?: 0L
            val pending = pasteDao.getPendingPasteReceives(appInstanceId)
            val unreceived =
                remotePasteIds
                    .filter { it > 0L && (it > cursor || it in pending) }
            pasteDao.reservePasteReceives(appInstanceId, unreceived)
        }
    }

    suspend fun bindFile(
        appInstanceId: String,
        remotePasteId: Long,
        localPasteId: Long,
    ) {
        deviceMutex.withLock(appInstanceId) {
            pasteDao.bindPasteReceive(appInstanceId, remotePasteId, localPasteId)
        }
    }

    /**
     * Returns true only if the remote id was actually settled against a registered
     * device.
     */
    suspend fun settle(
        appInstanceId: String,
        remotePasteId: Long,
    ): Boolean =
        deviceMutex.withLock(appInstanceId) {
            if (remotePasteId <= 0L) return@withLock false
            syncRuntimeInfoDao.getSyncRuntimeInfo(appInstanceId) ?: return@withLock false
            pasteDao.completePasteReceive(appInstanceId, remotePasteId)
            // The cached cursor only ever moves forward.
            remoteIds[appInstanceId] = maxOf(remoteIds[appInstanceId] ?: 0L, remotePasteId)
            true
        }

    suspend fun settleFile(
        appInstanceId: String,
        localPasteId: Long,
    ) {
        // Finds the remote id whose pending receive is bound to this local paste; with no match
        // nothing is settled.
        val remoteId =
            pasteDao
                .getPendingPasteReceives(appInstanceId)
                .entries
                .firstOrNull { it.value == localPasteId }
                ?.key ?: return
        settle(appInstanceId, remoteId)
    }

    suspend fun selectUnreceived(
        appInstanceId: String,
        pastes: List<PasteData>,
    ): List<PasteData> {
        val unreceivedIds =
            deviceMutex.withLock(appInstanceId) {
                pasteDao.getUnreceivedPasteIds(appInstanceId, pastes.map { it.id })
            }
        // Keeps the first paste per id, in input order, among those the DAO reports unreceived.
        return pastes
            .distinctBy { it.id }
            .filter { it.id in unreceivedIds }
    }

    private suspend fun refreshCursor(appInstanceId: String): Long? {
        val cursor = pasteDao.getRemotePasteCursor(appInstanceId)
        if (cursor == null) {
            remoteIds.remove(appInstanceId)
        } else {
            remoteIds[appInstanceId] = cursor
        }
        return cursor
    }

    suspend fun shouldSkipHistory(pasteData: PasteData): Boolean = selectUnreceived(pasteData.appInstanceId, listOf(pasteData)).isEmpty()

    suspend fun hasActiveReceive(pasteData: PasteData): Boolean {
        // True only when the id is pending and its bound local paste is returned by
        // getNoDeletePasteData.
        val localPasteId = pasteDao.getPendingPasteReceives(pasteData.appInstanceId)[pasteData.id] ?: return false
        return pasteDao.getNoDeletePasteData(localPasteId) != null
    }

    suspend fun removeDevice(appInstanceId: String) {
        // Clears both stored cursors and the cached one.
        deviceMutex.withLock(appInstanceId) {
            pasteDao.deleteRemotePasteCursor(appInstanceId)
            pasteDao.deletePastePullCursor(appInstanceId)
            remoteIds.remove(appInstanceId)
        }
    }
}
