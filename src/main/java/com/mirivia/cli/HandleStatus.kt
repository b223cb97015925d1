/*
 * Answers a CLI status request with one CliStatusDto built from the app's identity, both
 * configured ports, the paste count and total size, and every known device. Nothing is cached, so
 * each call reads the current config and queries the database again.
 */
package com.mirivia.cli

import com.mirivia.app.AppInfo
import com.mirivia.config.DesktopConfigManager
import com.mirivia.db.paste.PasteDao
import com.mirivia.db.sync.SyncRuntimeInfoDao
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond

suspend fun handleStatus(
    call: ApplicationCall,
    appInfo: AppInfo,
    configManager: DesktopConfigManager,
    pasteDao: PasteDao,
    syncRuntimeInfoDao: SyncRuntimeInfoDao,
) {
    val config = configManager.currentConfig
    call.respond(
        CliStatusDto(
            appName = appInfo.appName,
            appVersion = appInfo.appVersion,
            appInstanceId = appInfo.appInstanceId,
            cliPort = config.cliPort,
            pastePort = config.port,
            pasteCount = pasteDao.getPasteCount(),
            pasteSize = pasteDao.getSize(),
            devices = syncRuntimeInfoDao.getAllSyncRuntimeInfos(),
        ),
    )
}
