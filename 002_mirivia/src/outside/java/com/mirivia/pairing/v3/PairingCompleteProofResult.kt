package com.mirivia.pairing.v3

/**
 * Result of completing proof validation on a pairing session.
 */
sealed interface PairingCompleteProofResult {
    /**
     * Only outcome carrying a session; the others report why confirmation was refused.
     */
    data class Confirmed(
        val session: PairingSession,
    ) : PairingCompleteProofResult

    data object WrongGeneration : PairingCompleteProofResult

    /** The deadline has passed. */
    data object DeadlineExceeded : PairingCompleteProofResult

    data class InvalidState(
        val actual: PairingSessionState,
    ) : PairingCompleteProofResult

    data object NotFound : PairingCompleteProofResult
}
