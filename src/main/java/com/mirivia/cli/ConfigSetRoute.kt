/*
 * Passes a config-set request's call and config manager unchanged to handleConfigSet.
 */
package com.mirivia.cli

import com.mirivia.config.DesktopConfigManager

import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.configSetRoute(configManager: DesktopConfigManager) {
    handleConfigSet(call = call, configManager = configManager)
}
