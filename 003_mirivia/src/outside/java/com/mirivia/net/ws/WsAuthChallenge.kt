/*
 * Serializable authentication challenge holding a session id, a nonce and optional pairing
 * details.
 */
package com.mirivia.net.ws

import com.mirivia.serializer.Base64ByteArraySerializer
import kotlinx.serialization.Serializable

/**
 * The nonce is written as Base64 text, and absent optional fields decode as null or an empty set.
 */
@Serializable
data class WsAuthChallenge(
    val sessionId: String,
    @Serializable(with = Base64ByteArraySerializer::class)
    val nonce: ByteArray,
    val pairingVersion: Int? = null,
    val capabilities: Set<String> = emptySet(),
)
