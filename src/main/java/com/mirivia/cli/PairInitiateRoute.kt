/*
 * Passes the pair-initiate call and pairing service unchanged to handlePairInitiate.
 */
package com.mirivia.cli

import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.pairInitiateRoute(cliPairingService: CliPairingService) {
    handlePairInitiate(call = call, cliPairingService = cliPairingService)
}
