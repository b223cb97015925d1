/*
 * Returns the session with its state replaced by target, without checking its current state.
 */
package com.mirivia.pairing.v3

internal fun abortSession(
    current: PairingSession,
    target: PairingSessionState,
): PairingSession = current.copy(state = target)
