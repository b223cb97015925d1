package com.mirivia.pairing.v3

import com.mirivia.dto.pairing.v3.PairingV3ErrorCode
import com.mirivia.net.clientapi.ClientApiResult

/** Outcome of submitting a pairing PIN. */
sealed interface PairingV3PinResult {
    /** Pairing with the peer succeeded. */
    data class Paired(val peerAppInstanceId: String) : PairingV3PinResult

    /** The peer rejected the request. */
    data class Refused(
        /** The refusal reason decoded from the wire error code. */
        val code: PairingV3ErrorCode,
    ) : PairingV3PinResult

    /** Network failure. [commitPending] means the request may have been applied by the peer
     *  before the link failed. */
    data class NetworkError(
        val failure: ClientApiResult,
        val commitPending: Boolean,
    ) : PairingV3PinResult
}
