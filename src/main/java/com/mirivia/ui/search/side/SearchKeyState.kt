package com.mirivia.ui.search.side

import com.mirivia.ui.model.FocusedElement

/**
 * Keyboard context of the side search: the focused [zone], whether the search
 * caret is at the end of the text ([isSearchCaretAtEnd]) and whether the type
 * menu is open ([isTypeMenuOpen]).
 */
internal data class SearchKeyState(
    val zone: FocusedElement,
    val isSearchCaretAtEnd: Boolean = true,
    val isTypeMenuOpen: Boolean = false,
)
