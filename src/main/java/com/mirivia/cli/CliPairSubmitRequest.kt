package com.mirivia.cli

import kotlinx.serialization.Serializable

/**
 * 提交配对会话的验证码。
 */
@Serializable
data class CliPairSubmitRequest(
    val sessionId: String,
    val code: String,
)
