/*
 * A route entry that hands the call and nearby-device manager to handleDeviceUnblock.
 */
package com.mirivia.cli

import com.mirivia.sync.NearbyDeviceManager

import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.deviceUnblockRoute(nearbyDeviceManager: NearbyDeviceManager) {
    handleDeviceUnblock(call, nearbyDeviceManager)
}
