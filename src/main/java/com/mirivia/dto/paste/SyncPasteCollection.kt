/*
 * Wraps a list of paste items in a single object that kotlinx.serialization can encode and decode.
 */
package com.mirivia.dto.paste

import com.mirivia.paste.item.PasteItem
import kotlinx.serialization.Serializable

@Serializable
data class SyncPasteCollection(
    val pasteItems: List<PasteItem>,
)
