/*
 * Passes the nearby-pairing call and pairing service unchanged to handlePairNearby.
 */
package com.mirivia.cli

import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.pairNearbyRoute(cliPairingService: CliPairingService) {
    handlePairNearby(call = call, cliPairingService = cliPairingService)
}
