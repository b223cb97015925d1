package com.mirivia.net.ws

import com.mirivia.serializer.Base64ByteArraySerializer
import kotlinx.serialization.Serializable

/**
 * Nonce travels as Base64 text; equals checks array identity, not content.
 */
@Serializable
data class WsAuthChallenge(
    val sessionId: String,
    @Serializable(with = Base64ByteArraySerializer::class)
    val nonce: ByteArray,
    /**
     * Pairing version the sender understands. Nullable: it is null when the field is not sent.
     */
    val pairingVersion: Int? = null,
)
