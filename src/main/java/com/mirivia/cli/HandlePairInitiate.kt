/*
 * Thin CLI handlers that pass the nearby and initiate pairing requests to CliPairingService and
 * answer with its result as JSON.
 */
package com.mirivia.cli

import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.response.respond

/** The devices discovery found that can be paired now. */
suspend fun handlePairNearby(
    call: ApplicationCall,
    cliPairingService: CliPairingService,
) {
    call.respond(cliPairingService.nearbyDevices())
}

/**
 * Answers with a CliPairSessionDto whose sessionId the CLI then uses to submit or cancel.
 */
suspend fun handlePairInitiate(
    call: ApplicationCall,
    cliPairingService: CliPairingService,
) {
    call.respond(cliPairingService.initiate(call.receive<CliPairInitiateRequest>().appInstanceId))
}
