/*
 * Ktor route extension for copying that passes the call, app info, config manager, paste DAO and
 * the release and pasteboard services to handleCopy.
 */
package com.mirivia.cli

import com.mirivia.app.AppInfo
import com.mirivia.config.DesktopConfigManager
import com.mirivia.db.paste.PasteDao
import com.mirivia.paste.PasteReleaseService
import com.mirivia.paste.PasteboardService
import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.routeCopy(
    appInfo: AppInfo,
    configManager: DesktopConfigManager,
    pasteDao: PasteDao,
    pasteReleaseService: PasteReleaseService,
    pasteboardService: PasteboardService,
) {
    // This function sends no response itself, so any reply comes from handleCopy.
    handleCopy(call, appInfo, configManager, pasteDao, pasteReleaseService, pasteboardService)
}
