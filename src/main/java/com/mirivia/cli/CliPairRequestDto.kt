/*
 * Plain kotlinx-serializable data holder; only appInstanceId, deviceName and token must be given.
 */
package com.mirivia.cli

import kotlinx.serialization.Serializable

/**
 * On decoding, absent credentialType becomes "v2-sas", and absent pinExpiresAt or tokenGeneration
 * become null.
 */
@Serializable
data class CliPairRequestDto(
    val appInstanceId: String,
    val deviceName: String?,
    val token: String,
    val credentialType: String = "v2-sas",
    val pinExpiresAt: Long? = null,
    val tokenGeneration: Long? = null,
)
