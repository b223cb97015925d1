/*
 * Keeps the device table. Reads convert rows to SyncRuntimeInfo. Discovery updates, pairing and
 * deletion go through writeTransaction, which serializes them with a mutex and runs each as one
 * database transaction. Discovery refreshes a device's description but never its pairing state;
 * only markConnected moves a row to CONNECTED.
 */
package com.mirivia.db.sync

import app.cash.sqldelight.TransactionWithoutReturn
import com.mirivia.Database
import com.mirivia.db.SyncRuntimeInfoEntity
import com.mirivia.utils.DateUtils
import com.mirivia.utils.ioDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Reads and writes the device list. All operations run on ioDispatcher via withContext.
 */
class SyncRuntimeInfoDao(
    database: Database,
) {
    private val syncRuntimeInfoDatabaseQueries = database.syncRuntimeInfoDatabaseQueries

    // The driver gives each thread its own connection, and two write transactions that overlap
    // fail with SQLITE_BUSY: the writes below take turns.
    private val writeMutex = Mutex()

    /** Newest first by createTime. */
    suspend fun getAllSyncRuntimeInfos(): List<SyncRuntimeInfo> =
        withContext(ioDispatcher) {
            syncRuntimeInfoDatabaseQueries.getAllSyncRuntimeInfos().executeAsList().map { it.toSyncRuntimeInfo() }
        }

    /**
     * Null when no row has this appInstanceId.
     */
    suspend fun getSyncRuntimeInfo(appInstanceId: String): SyncRuntimeInfo? =
        withContext(ioDispatcher) {
            syncRuntimeInfoDatabaseQueries.getSyncRuntimeInfo(appInstanceId).executeAsOneOrNull()?.toSyncRuntimeInfo()
        }

    /**
     * Records a device that discovery found: a new one as UNMATCHED, a known one gets its new
     * description and address but keeps its connect state, note and allow flags.
     */
    suspend fun insertOrUpdateSyncInfo(info: SyncRuntimeInfo) =
        writeTransaction {
            // One timestamp for the whole write, so a new row gets equal createTime and
            // modifyTime.
            val now = DateUtils.nowEpochMilliseconds()
            // Read before the write so the old prefix length and connect state can be carried over
            // below.
            val existing = syncRuntimeInfoDatabaseQueries.getSyncRuntimeInfo(info.appInstanceId).executeAsOneOrNull()
            if (existing == null) {
                syncRuntimeInfoDatabaseQueries.createSyncRuntimeInfo(
                    info.appInstanceId, info.appVersion, info.userName, info.deviceId, info.deviceName,
                    info.platformName, info.platformArch, info.platformBitMode.toLong(), info.platformVersion,
                    info.hostInfo, info.port.toLong(), SyncState.UNMATCHED.toLong(), now, now,
                )
            } else {
                syncRuntimeInfoDatabaseQueries.updateSyncInfo(
                    info.appVersion, info.userName, info.deviceId, info.deviceName, info.platformName,
                    info.platformArch, info.platformBitMode.toLong(), info.platformVersion, info.hostInfo,
                    info.port.toLong(), now, info.appInstanceId,
                )
            }
            // Runs for new and known rows alike. The host address always comes from info, so a
            // null there clears the stored one. The prefix length and connect state come from the
            // old row, giving null and UNMATCHED for a new device.
            syncRuntimeInfoDatabaseQueries.updateConnectInfo(
                port = info.port.toLong(),
                connectNetworkPrefixLength = existing?.connectNetworkPrefixLength,
                connectHostAddress = info.connectHostAddress,
                connectState = existing?.connectState ?: SyncState.UNMATCHED.toLong(),
                modifyTime = now,
                appInstanceId = info.appInstanceId,
            )
        }

    /**
     * Marks a known device as a paired peer: CONNECTED, sending and receiving allowed. An unknown
     * id changes nothing.
     */
    suspend fun markConnected(appInstanceId: String) =
        writeTransaction {
            // An unknown id leaves the block early; the transaction still ends normally with no
            // writes.
            val existing =
                syncRuntimeInfoDatabaseQueries.getSyncRuntimeInfo(appInstanceId).executeAsOneOrNull()
                    ?: return@writeTransaction
            val now = DateUtils.nowEpochMilliseconds()
            // Port and address are written back unchanged; only the state and modifyTime move.
            syncRuntimeInfoDatabaseQueries.updateConnectInfo(
                port = existing.port,
                connectNetworkPrefixLength = existing.connectNetworkPrefixLength,
                connectHostAddress = existing.connectHostAddress,
                connectState = SyncState.CONNECTED.toLong(),
                modifyTime = now,
                appInstanceId = appInstanceId,
            )
            // All three updates share now and one transaction, so they commit together.
            syncRuntimeInfoDatabaseQueries.updateAllowSend(true, now, appInstanceId)
            syncRuntimeInfoDatabaseQueries.updateAllowReceive(true, now, appInstanceId)
        }

    /**
     * Goes through the write lock like the other writes; an unknown id deletes nothing.
     */
    suspend fun deleteSyncRuntimeInfo(appInstanceId: String) =
        writeTransaction { syncRuntimeInfoDatabaseQueries.deleteSyncRuntimeInfo(appInstanceId) }

    /**
     * The lock is taken before switching to ioDispatcher, so a waiting write suspends instead of
     * holding an IO thread; reads skip the lock.
     */
    private suspend fun writeTransaction(body: TransactionWithoutReturn.() -> Unit) =
        writeMutex.withLock {
            withContext(ioDispatcher) { syncRuntimeInfoDatabaseQueries.transaction(body = body) }
        }

    /**
     * Narrows the Long columns platformBitMode, port, prefix length and connectState to Int with
     * toInt.
     */
    private fun SyncRuntimeInfoEntity.toSyncRuntimeInfo(): SyncRuntimeInfo =
        SyncRuntimeInfo(
            appInstanceId = appInstanceId,
            appVersion = appVersion,
            userName = userName,
            deviceId = deviceId,
            deviceName = deviceName,
            platformName = platformName,
            platformArch = platformArch,
            platformBitMode = platformBitMode.toInt(),
            platformVersion = platformVersion,
            hostInfo = hostInfo,
            port = port.toInt(),
            noteName = noteName,
            connectNetworkPrefixLength = connectNetworkPrefixLength?.toInt(),
            connectHostAddress = connectHostAddress,
            connectState = connectState.toInt(),
            allowSend = allowSend,
            allowReceive = allowReceive,
            createTime = createTime,
            modifyTime = modifyTime,
        )
}
