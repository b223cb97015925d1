/*
 * Carries push setup data: paste id, chunk count and size, and session token; `needIcon` is false
 * when omitted.
 */
package com.mirivia.dto.push

import kotlinx.serialization.Serializable

@Serializable
data class PushPrepareResponse(
    val pasteId: Long,
    val chunkCount: Int,
    val chunkSize: Long,
    val sessionToken: String,
    val needIcon: Boolean = false,
)
