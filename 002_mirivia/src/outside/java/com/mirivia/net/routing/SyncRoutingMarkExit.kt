/*
 * Function object that passes a sync id to `api.markExit`.
 */
package com.mirivia.net.routing

class SyncRoutingMarkExit(
    private val api: SyncRoutingApi,
) : (String) -> Unit {
    override fun invoke(syncId: String) {
        api.markExit(syncId)
    }
}
