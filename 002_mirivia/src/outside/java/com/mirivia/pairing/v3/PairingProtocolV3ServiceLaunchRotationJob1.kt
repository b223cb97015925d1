package com.mirivia.pairing.v3

import kotlinx.coroutines.CoroutineScope

/**
 * Waits for a rotation nudge on the acceptor runtime of the session, if the
 * runtime and its nudge channel exist.
 */
private class PairingProtocolV3ServiceLaunchRotationJob1(
    private val service: PairingProtocolV3Service,
    private val sessionId: String,
) {
    /**
     * Yields null at once when the runtime or nudge is absent; otherwise suspends until a nudge
     * arrives.
     */
    suspend operator fun invoke(scope: CoroutineScope): Unit? =
        service.acceptorRuntimes[sessionId]?.rotationNudge?.receive()
}
