/*
 * Serializable request pairing a numeric id with an integer chunk index.
 */
package com.mirivia.dto.pull

import kotlinx.serialization.Serializable

@Serializable
data class PullFileRequest(
    val id: Long,
    val chunkIndex: Int,
)
