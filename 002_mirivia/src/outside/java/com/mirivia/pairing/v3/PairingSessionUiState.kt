package com.mirivia.pairing.v3

/**
 * UI-facing view of a pairing session. Only display values are exposed; the peer's key is reduced
 * to its display fingerprint.
 */
data class PairingSessionUiState(
    val sessionId: String,
    val role: PakeRole,
    /** Name shown for the peer device. */
    val peerDisplayName: String,
    val peerAppInstanceId: String,
    /** The peer's key fingerprint, formatted for display. */
    val peerKeyFingerprintDisplay: String,
    /** The PIN shown to the user; null when this side has no PIN to display. */
    val pin: String?,
    /** Wall-clock ms at which the current PIN expires. */
    val pinExpiresAt: Long,
    /** The rotation generation the current [pin] belongs to. */
    val tokenGeneration: Long,
    val state: PairingSessionState,
    val createdAt: Long,
)
