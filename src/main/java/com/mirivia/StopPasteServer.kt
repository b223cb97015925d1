/*
 * Shuts down the paste server by taking it out of the shared service registry, stopping it, and
 * logging the outcome.
 */
package com.mirivia

import com.mirivia.MiriVia.Companion.ManagedService
import com.mirivia.net.Server

suspend fun stopPasteServer() {
    val serviceName = "PasteServer"
    val server = MiriVia.managedServices.remove(ManagedService.PASTE_SERVER) as? Server ?: return
    // runCatching turns any error thrown by stop into an error log entry, so the caller never sees
    // an exception.
    runCatching { server.stop() }
        .onSuccess { MiriVia.logger.info { "$serviceName stopped" } }
        .onFailure { e -> MiriVia.logger.error(e) { "Error stopping $serviceName" } }
}
