/*
 * Ktor route extension that hands the call and config manager to handleConfigSet.
 */
package com.mirivia.cli

import com.mirivia.config.DesktopConfigManager
import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.routeConfigSet(configManager: DesktopConfigManager) {
    handleConfigSet(call, configManager)
}
