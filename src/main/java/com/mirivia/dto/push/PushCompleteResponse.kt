/*
 * Reports the chunk indexes still missing; `isComplete` is true only when that list is empty.
 */
package com.mirivia.dto.push

import kotlinx.serialization.Serializable

@Serializable
data class PushCompleteResponse(
    val missingChunks: List<Int>,
) {
    val isComplete: Boolean
        get() = missingChunks.isEmpty()
}
