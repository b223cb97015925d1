/*
 * Passes the routing context's call and the pairing service to handlePairNearby.
 */
package com.mirivia.cli

import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.pairNearbyRoute(cliPairingService: CliPairingService) {
    val call = this.call
    handlePairNearby(call, cliPairingService)
}
