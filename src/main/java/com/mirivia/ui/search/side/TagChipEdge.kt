/*
 * Names the three rim states a tag chip animates between.
 */
package com.mirivia.ui.search.side

/**
 * The rim state of a tag chip: at rest, under the pointer, or the active tag filter.
 */
internal enum class TagChipEdge {
    REST,
    HOVERED,
    SELECTED,
}
