package com.mirivia.cli

import kotlinx.serialization.Serializable

/** New text content for a paste, along with the hash the caller expects the paste to have. */
@Serializable
data class CliPasteUpdateRequest(
    val content: String,
    val expectedHash: String,
)
