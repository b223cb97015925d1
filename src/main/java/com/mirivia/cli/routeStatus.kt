/*
 * Ktor route extension for status that passes the call, app info, config manager, paste DAO and
 * sync runtime DAO to handleStatus.
 */
package com.mirivia.cli

import com.mirivia.app.AppInfo
import com.mirivia.config.DesktopConfigManager
import com.mirivia.db.paste.PasteDao
import com.mirivia.db.sync.SyncRuntimeInfoDao
import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.routeStatus(
    appInfo: AppInfo,
    configManager: DesktopConfigManager,
    pasteDao: PasteDao,
    syncRuntimeInfoDao: SyncRuntimeInfoDao,
) {
    handleStatus(call, appInfo, configManager, pasteDao, syncRuntimeInfoDao)
}
