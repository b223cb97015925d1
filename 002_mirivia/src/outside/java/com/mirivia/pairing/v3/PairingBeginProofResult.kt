package com.mirivia.pairing.v3

/**
 * Result of beginning proof validation on a pairing session.
 *
 * [Proceed] carries the session that was read.
 */
sealed interface PairingBeginProofResult {
    /**
     * Only this outcome carries a session, so callers may read it just here.
     */
    data class Proceed(
        val session: PairingSession,
    ) : PairingBeginProofResult

    /** The expected generation no longer matches. */
    data object WrongGeneration : PairingBeginProofResult

    /** The PIN has expired. */
    data object PinExpired : PairingBeginProofResult

    /** No attempts are left. Carries neither counter nor budget. */
    data object AttemptsExhausted : PairingBeginProofResult

    data object GenerationNotReady : PairingBeginProofResult

    /**
     * Carries the state actually found, so callers can tell which state blocked the proof.
     */
    data class InvalidState(
        val actual: PairingSessionState,
    ) : PairingBeginProofResult

    data object NotFound : PairingBeginProofResult
}
