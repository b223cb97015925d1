package com.mirivia.net.ws

/**
 * A received WebSocket envelope together with its header.
 */
data class ReceivedWsEnvelope(
    val header: WsEnvelopeHeader,
    val envelope: WsEnvelope,
)
