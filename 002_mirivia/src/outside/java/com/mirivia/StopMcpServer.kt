/*
 * Shuts down the MCP server by taking it out of the shared service registry, stopping it, and
 * logging the outcome.
 */
package com.mirivia

import com.mirivia.MiriVia.Companion.ManagedService
import com.mirivia.mcp.McpServer

suspend fun stopMcpServer() {
    val serviceName = "McpServer"
    // The entry is removed before stopping, so a second call finds nothing and returns at once.
    val server = MiriVia.managedServices.remove(ManagedService.MCP_SERVER) as? McpServer ?: return
    runCatching { server.stop() }
        .onSuccess { MiriVia.logger.info { "$serviceName stopped" } }
        .onFailure { e -> MiriVia.logger.error(e) { "Error stopping $serviceName" } }
}
