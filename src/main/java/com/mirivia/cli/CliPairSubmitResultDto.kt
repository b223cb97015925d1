/*
 * Serializable pairing result carrying paired and retryable flags plus a message.
 */
package com.mirivia.cli

import kotlinx.serialization.Serializable

@Serializable
data class CliPairSubmitResultDto(
    val paired: Boolean,
    val retryable: Boolean,
    val message: String,
)
