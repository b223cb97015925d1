package com.mirivia.pairing.v3

import com.mirivia.dto.pairing.v3.PairingV3ErrorCode
import com.mirivia.exception.StandardErrorCode
import com.mirivia.exception.getStandardErrorCodeMap

/**
 * Maps by name: [PairingV3ErrorCode] and the [StandardErrorCode] carrying it have identical names.
 */
fun PairingV3ErrorCode.toStandardErrorCode(): StandardErrorCode = StandardErrorCode.valueOf(this.name)

/**
 * The [PairingV3ErrorCode] that [transportCode] encodes, or `null` when the code is unknown or
 * its [StandardErrorCode] has no V3 counterpart.
 */
fun pairingV3ErrorCodeOf(transportCode: Int): PairingV3ErrorCode? {
    // An unrecognised transport code returns null instead of throwing.
    val standard = getStandardErrorCodeMap()[transportCode] ?: return null
    // Name lookup with find, not valueOf, so standard codes without a V3 twin yield null.
    return PairingV3ErrorCode.entries.find { it.name == standard.name }
}
