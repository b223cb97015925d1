/*
 * CLI handlers that block and unblock a device by its app instance id through NearbyDeviceManager.
 */
package com.mirivia.cli

import com.mirivia.db.sync.SyncRuntimeInfoDao
import com.mirivia.sync.NearbyDeviceManager
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.response.respond

/**
 * Puts the device on the block list and drops it from the device list; discovery and pairing
 * ignore it from then on.
 */
suspend fun handleDeviceBlock(
    call: ApplicationCall,
    nearbyDeviceManager: NearbyDeviceManager,
    syncRuntimeInfoDao: SyncRuntimeInfoDao,
) {
    // A body that isn't a CliDeviceRequest is answered with a 400 by installJsonMessages.
    val request = call.receive<CliDeviceRequest>()
    nearbyDeviceManager.block(request.appInstanceId)
    // Deleting the row also removes the device from nearbyDevices and from initiate, which both
    // read the device list.
    syncRuntimeInfoDao.deleteSyncRuntimeInfo(request.appInstanceId)
    call.respond(CliMessageDto("Device ${request.appInstanceId} blocked."))
}

suspend fun handleDeviceUnblock(
    call: ApplicationCall,
    nearbyDeviceManager: NearbyDeviceManager,
) {
    val request = call.receive<CliDeviceRequest>()
    // Unblocking only lifts the block; the device-list entry deleted on block is not restored
    // here.
    nearbyDeviceManager.unblock(request.appInstanceId)
    call.respond(CliMessageDto("Device ${request.appInstanceId} unblocked."))
}
