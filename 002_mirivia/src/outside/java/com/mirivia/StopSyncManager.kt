/*
 * Shuts down the sync manager by taking it out of the shared service registry, stopping it, and
 * logging the outcome.
 */
package com.mirivia

import com.mirivia.MiriVia.Companion.ManagedService
import com.mirivia.sync.SyncManager

suspend fun stopSyncManager() {
    val serviceName = "SyncManager"
    val manager = MiriVia.managedServices.remove(ManagedService.SYNC_MANAGER) as? SyncManager ?: return
    // A failure in stop is logged, not rethrown, and the manager stays out of the registry either
    // way.
    runCatching { manager.stop() }
        .onSuccess { MiriVia.logger.info { "$serviceName stopped" } }
        .onFailure { e -> MiriVia.logger.error(e) { "Error stopping $serviceName" } }
}
