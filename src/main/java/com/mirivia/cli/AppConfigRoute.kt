/*
 * Answers the request with the config manager's currentConfig value as the response body.
 */
package com.mirivia.cli

import com.mirivia.config.DesktopConfigManager

import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.appConfigRoute(configManager: DesktopConfigManager) {
    call.respond(configManager.currentConfig)
}
