/*
 * Answers a Ktor route by responding with the config manager's current configuration.
 */
package com.mirivia.cli

import com.mirivia.config.DesktopConfigManager
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.routeConfigGet(configManager: DesktopConfigManager) {
    call.respond(configManager.currentConfig)
}
