package com.mirivia.cli

import kotlinx.serialization.Serializable

/**
 * 配对会话摘要。
 */
@Serializable
data class CliPairSessionDto(
    val sessionId: String,
    val appInstanceId: String,
    val deviceName: String,
    val credentialType: String,
    val peerFingerprint: String?,
    val pinExpiresAt: Long?,
)
