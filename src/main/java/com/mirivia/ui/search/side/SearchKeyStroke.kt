package com.mirivia.ui.search.side

import androidx.compose.ui.input.key.Key

/**
 * One key press with the modifiers held with it.
 */
internal data class SearchKeyStroke(
    val key: Key,
    val ctrl: Boolean = false,
    val shift: Boolean = false,
    val alt: Boolean = false,
    val meta: Boolean = false,
)
