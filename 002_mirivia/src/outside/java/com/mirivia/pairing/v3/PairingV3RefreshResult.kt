package com.mirivia.pairing.v3

import com.mirivia.dto.pairing.v3.PairingV3ErrorCode
import com.mirivia.net.clientapi.ClientApiResult

/** Outcome of rotating the display PIN. */
sealed interface PairingV3RefreshResult {
    /** PIN rotated; [pinExpiresAt] is the new expiry (wall-clock ms). */
    data class Refreshed(val tokenGeneration: Long, val pinExpiresAt: Long) : PairingV3RefreshResult

    /** The peer rejected the refresh. */
    data class Refused(
        /** The refusal reason decoded from the wire error code. */
        val code: PairingV3ErrorCode,
    ) : PairingV3RefreshResult

    /** Network failure. */
    data class NetworkError(val failure: ClientApiResult) : PairingV3RefreshResult
}
