/*
 * Responds with the pairing token, first arming the acceptance window when the arm query parameter
 * parses.
 */
package com.mirivia.cli

import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

suspend fun RoutingContext.pairingTokenRoute(cliPairingService: CliPairingService) {
    val arm = CliTokenArm.fromQuery(call.request.queryParameters["arm"])
    // When arm is null, arming is skipped, but the token is still sent.
    if (arm != null) {
        cliPairingService.armAcceptanceWindow(arm)
    }
    call.respond(cliPairingService.pairingToken())
}
