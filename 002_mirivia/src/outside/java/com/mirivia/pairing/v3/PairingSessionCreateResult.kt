package com.mirivia.pairing.v3

/**
 * Result of [SharedPairingSessionKeyProvider.create].
 */
sealed interface PairingSessionCreateResult {
    /**
     * The only arm that reports a newly created session. Duplicate, PeerAlreadyActive and
     * IdentityConflict also carry a session, but it is the existing one, so a returned session
     * alone does not mean creation succeeded.
     */
    data class Created(
        val session: PairingSession,
    ) : PairingSessionCreateResult

    /**
     * Duplicate: an existing session matches the request. The returned
     * session is the existing one.
     */
    data class Duplicate(
        val existing: PairingSession,
    ) : PairingSessionCreateResult

    /**
     * A different session is already active for the same peer.
     */
    data class PeerAlreadyActive(
        val existing: PairingSession,
    ) : PairingSessionCreateResult

    /**
     * An existing session conflicts with the requested identity.
     */
    data class IdentityConflict(
        val existing: PairingSession,
    ) : PairingSessionCreateResult

    /**
     * The pairing intent has already been consumed.
     */
    data object IntentConsumed : PairingSessionCreateResult

    /**
     * `sessionId` collides with an existing session. The caller should
     * generate a new sessionId and retry.
     */
    data object SessionIdCollision : PairingSessionCreateResult

    /**
     * The session capacity has been reached.
     */
    data object CapacityExceeded : PairingSessionCreateResult
}
