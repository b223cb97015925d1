/*
 * Returns the session with state COMMITTING, whatever state it held before.
 */
package com.mirivia.pairing.v3

internal fun beginCommitSession(current: PairingSession): PairingSession =
    current.copy(state = PairingSessionState.COMMITTING)
