/*
 * Serializable wrapper that holds a list of CliPairRequestDto entries.
 */
package com.mirivia.cli

import kotlinx.serialization.Serializable

@Serializable
data class CliPairTokenDto(
    val requests: List<CliPairRequestDto>,
)
