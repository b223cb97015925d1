/*
 * A route entry that passes the call, the nearby-device manager and the sync runtime-info DAO to
 * handleDeviceBlock, and sends nothing itself.
 */
package com.mirivia.cli

import com.mirivia.db.sync.SyncRuntimeInfoDao
import com.mirivia.sync.NearbyDeviceManager

import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.deviceBlockRoute(
    nearbyDeviceManager: NearbyDeviceManager,
    syncRuntimeInfoDao: SyncRuntimeInfoDao,
) {
    handleDeviceBlock(call, nearbyDeviceManager, syncRuntimeInfoDao)
}
