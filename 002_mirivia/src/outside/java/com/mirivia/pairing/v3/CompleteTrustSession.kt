/*
 * Returns the session with state TRUSTED, without checking its prior state.
 */
package com.mirivia.pairing.v3

internal fun completeTrustSession(current: PairingSession): PairingSession =
    current.copy(state = PairingSessionState.TRUSTED)
