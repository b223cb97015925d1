/*
 * Forwards the routing context's call and the pairing service to handlePairSubmit.
 */
package com.mirivia.cli

import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.pairSubmitRoute(cliPairingService: CliPairingService) {
    handlePairSubmit(call, cliPairingService)
}
