/*
 * Long codes for the INTEGER pasteState column, whose schema default 0 is LOADING.
 */
package com.mirivia.paste

/**
 * Values of PasteDataEntity.pasteState. A new paste is LOADING until its content is released;
 * DELETED rows stay in the table but leave every list, count and search.
 */
object PasteState {
    const val DELETED = -1L
    const val LOADING = 0L
    const val LOADED = 1L
}
