/*
 * CLI handlers for the initiator's final pairing steps: submitting the code read on the peer, or
 * cancelling the session.
 */
package com.mirivia.cli

import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.response.respond

suspend fun handlePairSubmit(
    call: ApplicationCall,
    cliPairingService: CliPairingService,
) {
    // The peer's verdict is answered with a 200 even when the code was wrong; paired and retryable
    // tell the CLI what happened.
    call.respond(cliPairingService.submit(call.receive<CliPairSubmitRequest>()))
}

/** Ends the session here and tells the peer, whose pending request then goes. */
suspend fun handlePairCancel(
    call: ApplicationCall,
    cliPairingService: CliPairingService,
) {
    val request = call.receive<CliPairCancelRequest>()
    cliPairingService.cancel(request.sessionId)
    call.respond(CliMessageDto("Pairing session ${request.sessionId} cancelled."))
}
