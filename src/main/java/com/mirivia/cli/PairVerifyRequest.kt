package com.mirivia.cli

import kotlinx.serialization.Serializable

/**
 * The code the user read on the peer, sent to the peer for the exchange of [generation].
 */
@Serializable
data class PairVerifyRequest(
    val generation: Long,
    val code: String,
)
