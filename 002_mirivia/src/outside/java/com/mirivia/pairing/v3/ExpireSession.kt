/*
 * Returns the session with state EXPIRED, whatever its current state is.
 */
package com.mirivia.pairing.v3

internal fun expireSession(session: PairingSession): PairingSession = session.copy(state = PairingSessionState.EXPIRED)
