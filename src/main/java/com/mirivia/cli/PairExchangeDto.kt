package com.mirivia.cli

import kotlinx.serialization.Serializable

/**
 * A peer's answer to an opened pairing exchange: the generation the initiator quotes when it sends
 * the code or cancels. The code itself stays on the peer's screen.
 */
@Serializable
data class PairExchangeDto(val generation: Long)
