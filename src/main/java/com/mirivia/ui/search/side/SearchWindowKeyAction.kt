/*
 * Lists every outcome a key map can pick for a key press in the search window, from pasting to
 * driving the type menu, the tag bar and the focus.
 */
package com.mirivia.ui.search.side

/**
 * What a key does in the search window; [CONSUME] swallows the key and does nothing.
 */
internal enum class SearchWindowKeyAction {
    PASTE,
    SELECT_PREV,
    SELECT_NEXT,
    OPEN_TYPE_MENU,
    HIGHLIGHT_PREV_TYPE,
    HIGHLIGHT_NEXT_TYPE,
    CONFIRM_TYPE,
    HIGHLIGHT_PREV_TAG,
    HIGHLIGHT_NEXT_TAG,
    ACTIVATE_TAG,
    OPEN_SETTINGS,
    FOCUS_SEARCH_INPUT,
    FOCUS_TYPE_FILTER,
    FOCUS_TAG_BAR,
    FOCUS_TAG_BAR_END,
    FOCUS_SETTINGS,
    FOCUS_PASTE_LIST,
    CONSUME,
}
