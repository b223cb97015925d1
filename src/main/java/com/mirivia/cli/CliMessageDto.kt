package com.mirivia.cli

import kotlinx.serialization.Serializable

/**
 * The body of every plain answer, errors included.
 */
@Serializable
data class CliMessageDto(
    val message: String,
)
