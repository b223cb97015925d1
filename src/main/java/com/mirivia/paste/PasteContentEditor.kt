/*
 * Overwrites a paste's text through updatePasteDataToLoaded, leaving its type unchanged.
 */
package com.mirivia.paste

import com.mirivia.db.paste.PasteDao
import com.mirivia.paste.item.createTextPasteItem

/**
 * Replaces the content of a text paste in place, keeping its id, owner and place in history.
 */
class PasteContentEditor(
    private val pasteDao: PasteDao,
) {
    /**
     * The new text brings a new hash, size and search content. Returns the new hash.
     */
    suspend fun updateText(
        pasteData: PasteData,
        text: String,
    ): String {
        val item = createTextPasteItem(text)
        // The collection becomes the single new item, so any other items are dropped, and the
        // whole text becomes the search content.
        pasteDao.updatePasteDataToLoaded(
            id = pasteData.id,
            pasteType = pasteData.pasteType,
            pasteItems = listOf(item),
            pasteSearchContent = text,
            size = item.size,
            hash = item.hash,
        )
        return item.hash
    }
}
