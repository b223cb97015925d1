package com.mirivia.db.sync

import com.mirivia.Database
import com.mirivia.db.SyncRuntimeInfoEntity
import com.mirivia.utils.ioDispatcher
import kotlinx.coroutines.withContext

/**
 * Reads and writes the device list. All operations run on ioDispatcher via withContext.
 */
class SyncRuntimeInfoDao(
    database: Database,
) {
    private val syncRuntimeInfoDatabaseQueries = database.syncRuntimeInfoDatabaseQueries

    /** Newest first by createTime. */
    suspend fun getAllSyncRuntimeInfos(): List<SyncRuntimeInfo> =
        withContext(ioDispatcher) {
            syncRuntimeInfoDatabaseQueries.getAllSyncRuntimeInfos().executeAsList().map { it.toSyncRuntimeInfo() }
        }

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
