/*
 * Shuts down the CLI server by taking it out of the shared service registry, stopping it, and
 * logging the outcome.
 */
package com.mirivia

import com.mirivia.MiriVia.Companion.ManagedService
import com.mirivia.cli.CliServer

suspend fun stopCliServer() {
    val serviceName = "CliServer"
    // If the key holds no value, or a value that is not a CliServer, the function returns without
    // stopping anything.
    val server = MiriVia.managedServices.remove(ManagedService.CLI_SERVER) as? CliServer ?: return
    runCatching { server.stop() }
        .onSuccess { MiriVia.logger.info { "$serviceName stopped" } }
        .onFailure { e -> MiriVia.logger.error(e) { "Error stopping $serviceName" } }
}
