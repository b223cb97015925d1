package com.mirivia.net.ws

import com.mirivia.serializer.Base64ByteArraySerializer
import kotlinx.serialization.Serializable

/**
 * The code travels as Base64 text; equals checks array identity, not content.
 */
@Serializable
data class WsAuthProof(
    @Serializable(with = Base64ByteArraySerializer::class)
    val authenticationCode: ByteArray,
    /**
     * Pairing version the sender understands; null when the field is not sent.
     */
    val pairingVersion: Int? = null,
)
