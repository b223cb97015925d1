/*
 * Handles one app instance's request to cancel its pending key exchange. It reads an optional
 * generation from a request header and releases the pending exchange only when no generation is
 * given or the store still matches it. Otherwise it logs the cancel as superseded. Either way it
 * answers with an empty body.
 */
package com.mirivia.net.routing

import com.mirivia.sync.PendingKeyExchangeStore
import io.github.oshai.kotlinlogging.KLogger
import io.ktor.http.HttpStatusCode
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

class SyncCancelExchangeHandler(
    private val routingContext: RoutingContext,
    private val pendingKeyExchangeStore: PendingKeyExchangeStore,
    private val appInstanceId: String,
    private val releasePendingKeyExchange: (appInstanceId: String) -> Unit,
    private val logger: KLogger,
) {

    suspend operator fun invoke() {
        val tsHeader = routingContext.call.request.headers["mirivia-exchange-timestamp"]
        // A missing or non-numeric header gives null, which is never treated as stale, so the
        // pending exchange is released.
        val requestGeneration = tsHeader?.toLongOrNull()
        // A cancel carrying a generation that no longer matches belongs to an older exchange
        val stale = requestGeneration != null &&
            !pendingKeyExchangeStore.generationMatches(appInstanceId, requestGeneration)
        if (stale) {
            logger.info { "v2 cancel from $appInstanceId ignored (exchange superseded)" }
        } else {
            releasePendingKeyExchange(appInstanceId)
            logger.info { "v2 exchange cancelled by $appInstanceId" }
        }
        // The call still gets OK when the cancel was ignored as stale.
        routingContext.call.response.status(HttpStatusCode.OK)
        routingContext.call.respond("")
    }
}
