/*
 * Names the search window's keyboard focus zones, in Tab cycle order.
 */
package com.mirivia.ui.model

/**
 * The parts of the search window that keyboard focus moves among, in Tab order.
 */
enum class FocusedElement {
    SEARCH_INPUT,
    TYPE_FILTER,
    TAG_BAR,
    SETTINGS,
    PASTE_LIST,
}
