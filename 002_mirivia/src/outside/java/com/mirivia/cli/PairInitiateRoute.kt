/*
 * Passes the routing context's call and the pairing service to handlePairInitiate.
 */
package com.mirivia.cli

import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.pairInitiateRoute(cliPairingService: CliPairingService) {
    val call = this.call
    handlePairInitiate(call, cliPairingService)
}
