package com.mirivia.pairing.v3

/**
 * Result of [SharedPairingSessionKeyProvider.rotate]. Every non-success
 * rotation path maps to one of four arms (`InvalidState`, `Frozen`,
 * `StaleGeneration`, `NotFound`).
 */
sealed interface PairingRotateResult {
    /**
     * The only success arm. The interface is sealed, so an exhaustive `when` over the result must
     * cover this and all four failure arms, and adding an arm breaks such callers at compile time.
     */
    data class Rotated(
        val session: PairingSession,
    ) : PairingRotateResult

    /**
     * `expectedGeneration` did not match the session's generation.
     * The caller should refresh `(sessionId, generation)` and retry.
     */
    data object StaleGeneration : PairingRotateResult

    /**
     * The session's frozen state does not allow this rotation.
     */
    data object Frozen : PairingRotateResult

    /**
     * Session is in a non-rotatable lifecycle state.
     */
    data class InvalidState(
        val actual: com.mirivia.pairing.v3.PairingSessionState,
    ) : PairingRotateResult

    /**
     * The session id is unknown to the provider.
     */
    data object NotFound : PairingRotateResult
}
