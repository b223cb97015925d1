/*
 * Serves the copy route by passing the request call, along with app info, config manager, paste
 * release service and pasteboard service, unchanged to handleCopy.
 */
package com.mirivia.cli

import com.mirivia.app.AppInfo
import com.mirivia.config.DesktopConfigManager
import com.mirivia.paste.PasteReleaseService
import com.mirivia.paste.PasteboardService

import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.copyRoute(
    appInfo: AppInfo,
    configManager: DesktopConfigManager,
    pasteReleaseService: PasteReleaseService,
    pasteboardService: PasteboardService,
) {
    handleCopy(
        call = call,
        appInfo = appInfo,
        configManager = configManager,
        pasteReleaseService = pasteReleaseService,
        pasteboardService = pasteboardService,
    )
}
