/*
 * Serializable label record holding a string id, an integer color and its text.
 */
package com.mirivia.dto.paste

import kotlinx.serialization.Serializable

@Serializable
data class SyncPasteLabel(
    val id: String,
    val color: Int,
    val text: String,
)
