package com.mirivia.cli

import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext

internal suspend fun RoutingContext.pairTokenRoute(cliPairingService: CliPairingService) {
    // Arm the acceptance window only when the "arm" query parameter names a valid arm.
    val arm = CliTokenArm.fromQuery(call.request.queryParameters["arm"])
    // Arming runs before the response, so the window is already open when the token is sent.
    if (arm != null) cliPairingService.armAcceptanceWindow(arm)
    call.respond(cliPairingService.pairingToken())
}
