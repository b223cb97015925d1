/*
 * Forwards the routing context's call and the pairing service to handlePairCancel.
 */
package com.mirivia.cli

import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.pairCancelRoute(cliPairingService: CliPairingService) {
    handlePairCancel(call, cliPairingService)
}
