/*
 * A tag id paired with a count of pastes; plain data.
 */
package com.mirivia.db

data class CountTagsForPastes(
    val tagId: Long,
    val pasteCount: Long,
)
