/*
 * Function object that passes a sync id to `api.removeSyncHandler`.
 */
package com.mirivia.net.routing

class SyncRoutingRemoveSyncHandler(
    private val api: SyncRoutingApi,
) : (String) -> Unit {
    override fun invoke(syncId: String) {
        api.removeSyncHandler(syncId)
    }
}
