/*
 * Maps a key stroke in the search window to an action, without side effects, using the key phase,
 * the focused zone and a few flags. In the preview phase, the open type menu gets its keys first,
 * then Tab walks the focus cycle, then plain arrows and Enter map by zone. In the bubble phase,
 * only plain Enter has a meaning, and only in the zones whose controls passed it on. nextFocus and
 * previousFocus hold the Tab cycle, which wraps at both ends.
 */
package com.mirivia.ui.search.side

import androidx.compose.ui.input.key.Key
import com.mirivia.ui.model.FocusedElement
import com.mirivia.ui.search.side.SearchWindowKeyAction.ACTIVATE_TAG
import com.mirivia.ui.search.side.SearchWindowKeyAction.CONFIRM_TYPE
import com.mirivia.ui.search.side.SearchWindowKeyAction.CONSUME
import com.mirivia.ui.search.side.SearchWindowKeyAction.FOCUS_PASTE_LIST
import com.mirivia.ui.search.side.SearchWindowKeyAction.FOCUS_SEARCH_INPUT
import com.mirivia.ui.search.side.SearchWindowKeyAction.FOCUS_SETTINGS
import com.mirivia.ui.search.side.SearchWindowKeyAction.FOCUS_TAG_BAR
import com.mirivia.ui.search.side.SearchWindowKeyAction.FOCUS_TAG_BAR_END
import com.mirivia.ui.search.side.SearchWindowKeyAction.FOCUS_TYPE_FILTER
import com.mirivia.ui.search.side.SearchWindowKeyAction.HIGHLIGHT_NEXT_TAG
import com.mirivia.ui.search.side.SearchWindowKeyAction.HIGHLIGHT_NEXT_TYPE
import com.mirivia.ui.search.side.SearchWindowKeyAction.HIGHLIGHT_PREV_TAG
import com.mirivia.ui.search.side.SearchWindowKeyAction.HIGHLIGHT_PREV_TYPE
import com.mirivia.ui.search.side.SearchWindowKeyAction.OPEN_SETTINGS
import com.mirivia.ui.search.side.SearchWindowKeyAction.OPEN_TYPE_MENU
import com.mirivia.ui.search.side.SearchWindowKeyAction.PASTE
import com.mirivia.ui.search.side.SearchWindowKeyAction.SELECT_NEXT
import com.mirivia.ui.search.side.SearchWindowKeyAction.SELECT_PREV

/**
 * The action of [stroke] in [phase], or null when the key has none, so that it goes on to the
 * focused control (typing reaches the search field).
 *
 * PREVIEW runs before the focused control sees the key: while the type menu is open its keys
 * drive the menu; otherwise Up/Down move the paste selection (even from the search field, whose
 * caret would take them), Tab/Shift+Tab walk the focus in [FocusedElement] order, Left/Right move
 * along the tag bar and out of the end of the search text, and Enter pastes from the search field
 * or the list. BUBBLE runs after the focused control passed the key on: Enter opens the type
 * menu, activates the tag bar's highlighted chip or opens settings.
 */
internal fun resolveSearchWindowKey(
    phase: KeyPhase,
    state: SearchKeyState,
    stroke: SearchKeyStroke,
): SearchWindowKeyAction? {
    // Shift is allowed, so Shift+Tab also counts as Tab; plain allows no modifier at all.
    val isTab = stroke.key == Key.Tab && !stroke.ctrl && !stroke.alt && !stroke.meta
    val plain = !stroke.ctrl && !stroke.shift && !stroke.alt && !stroke.meta
    val isEnter = stroke.key == Key.Enter || stroke.key == Key.NumPadEnter
    if (phase == KeyPhase.BUBBLE) {
        // Any modified key, or a key other than Enter, goes back unhandled in this phase.
        if (!plain || !isEnter) return null
        return when (state.zone) {
            FocusedElement.TYPE_FILTER -> OPEN_TYPE_MENU
            FocusedElement.TAG_BAR -> ACTIVATE_TAG
            FocusedElement.SETTINGS -> OPEN_SETTINGS
            // These zones already got Enter in preview, as PASTE, so bubble leaves it.
            FocusedElement.SEARCH_INPUT, FocusedElement.PASTE_LIST -> null
        }
    }
    if (state.isTypeMenuOpen) {
        // The open menu keeps the focus where it is until it is confirmed or dismissed.
        return when {
            isTab -> CONSUME
            // Modified keys other than Tab pass on to the control.
            !plain -> null
            stroke.key == Key.DirectionUp -> HIGHLIGHT_PREV_TYPE
            stroke.key == Key.DirectionDown -> HIGHLIGHT_NEXT_TYPE
            isEnter -> CONFIRM_TYPE
            // Left and Right give CONSUME, not null, so they skip the tag-bar and caret moves
            // below.
            stroke.key == Key.DirectionLeft || stroke.key == Key.DirectionRight -> CONSUME
            else -> null
        }
    }
    // Example: Tab in TAG_BAR gives FOCUS_SETTINGS, and Shift+Tab gives FOCUS_TYPE_FILTER.
    if (isTab) return if (stroke.shift) previousFocus(state.zone) else nextFocus(state.zone)
    // Other modified keys, such as Ctrl+A, reach the focused control untouched.
    if (!plain) return null
    return when (stroke.key) {
        // Up and Down move the list selection from every zone.
        Key.DirectionUp -> SELECT_PREV
        Key.DirectionDown -> SELECT_NEXT
        Key.DirectionLeft ->
            when (state.zone) {
                FocusedElement.TAG_BAR -> HIGHLIGHT_PREV_TAG
                // Left from the type filter returns to the search field, the reverse of Right at
                // the end of its text.
                FocusedElement.TYPE_FILTER -> FOCUS_SEARCH_INPUT
                else -> null
            }
        Key.DirectionRight ->
            when (state.zone) {
                FocusedElement.TAG_BAR -> HIGHLIGHT_NEXT_TAG
                // Inside the text Right moves the caret; at its end it steps to the type filter.
                FocusedElement.SEARCH_INPUT -> if (state.isSearchCaretAtEnd) FOCUS_TYPE_FILTER else null
                else -> null
            }
        // In other zones Enter gets null here, so it reaches the control and comes back in the
        // bubble phase.
        Key.Enter, Key.NumPadEnter ->
            if (state.zone == FocusedElement.SEARCH_INPUT || state.zone == FocusedElement.PASTE_LIST) PASTE else null
        else -> null
    }
}

/**
 * Forward order follows FocusedElement; the list wraps round to the search field.
 */
private fun nextFocus(zone: FocusedElement): SearchWindowKeyAction =
    when (zone) {
        FocusedElement.SEARCH_INPUT -> FOCUS_TYPE_FILTER
        FocusedElement.TYPE_FILTER -> FOCUS_TAG_BAR
        FocusedElement.TAG_BAR -> FOCUS_SETTINGS
        FocusedElement.SETTINGS -> FOCUS_PASTE_LIST
        FocusedElement.PASTE_LIST -> FOCUS_SEARCH_INPUT
    }

// Entering the tag bar backwards lands on its last item, as Shift+Tab does in a row of controls.
private fun previousFocus(zone: FocusedElement): SearchWindowKeyAction =
    when (zone) {
        // Backward from the search field wraps round to the list.
        FocusedElement.SEARCH_INPUT -> FOCUS_PASTE_LIST
        FocusedElement.TYPE_FILTER -> FOCUS_SEARCH_INPUT
        FocusedElement.TAG_BAR -> FOCUS_TYPE_FILTER
        FocusedElement.SETTINGS -> FOCUS_TAG_BAR_END
        FocusedElement.PASTE_LIST -> FOCUS_SETTINGS
    }
