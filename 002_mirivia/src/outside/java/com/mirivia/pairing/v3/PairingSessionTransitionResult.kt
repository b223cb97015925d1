/*
 * Lists the outcomes a session state change can report: the updated session on success, or why the
 * change was refused or failed.
 */
package com.mirivia.pairing.v3

sealed interface PairingSessionTransitionResult {
    data class Success(val session: PairingSession) : PairingSessionTransitionResult

    data class InvalidState(val actual: PairingSessionState) : PairingSessionTransitionResult

    data class IllegalTransition(
        val from: PairingSessionState,
        val to: PairingSessionState,
    ) : PairingSessionTransitionResult

    /**
     * Carries the target state that needs evidence before the change can go ahead.
     */
    data class EvidenceRequired(val target: PairingSessionState) : PairingSessionTransitionResult

    data object ActionFailed : PairingSessionTransitionResult

    data object NotFound : PairingSessionTransitionResult
}
