package com.mirivia.pairing.v3

/**
 * Attaches the local share, the user PIN and the [PakeSession] to the given session.
 *
 * The PIN is stored as a copy of the caller's array, so later changes to the
 * caller's buffer do not reach the stored session.
 */
private class PairingProtocolV3ServiceDoSubmitPinAttached1(
    private val pin: CharArray,
    private val localShare: ByteArray,
    private val pakeSession: PakeSession,
) {
    /**
     * Builds a new session; current is left unchanged and every other field carries over as is.
     */
    suspend fun invoke(current: PairingSession): PairingSession = current.copy(
        localShare = localShare,
        userPin = pin.copyOf(),
        pakeSession = pakeSession,
    )
}
