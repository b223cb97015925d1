/*
 * Table-tests resolveSearchWindowKey, which maps a key stroke plus the focused zone, caret
 * position and type-menu state to a SearchWindowKeyAction. A null result leaves the key to the
 * focused control. Keys are resolved in a PREVIEW phase and a BUBBLE phase, and only Enter gets
 * per-control actions in the bubble phase. FocusedElement.entries run search input, type filter,
 * tag bar, settings, paste list, and every zones.map expectation follows that order.
 */
package com.mirivia.ui.search.side

import androidx.compose.ui.input.key.Key
import com.mirivia.ui.model.FocusedElement
import com.mirivia.ui.model.FocusedElement.PASTE_LIST
import com.mirivia.ui.model.FocusedElement.SEARCH_INPUT
import com.mirivia.ui.model.FocusedElement.SETTINGS
import com.mirivia.ui.model.FocusedElement.TAG_BAR
import com.mirivia.ui.model.FocusedElement.TYPE_FILTER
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
import kotlin.test.Test
import kotlin.test.assertEquals

class SearchWindowKeyMapTest {
    /**
     * The defaults put the caret at the end of the field, keep the menu closed and press no
     * modifiers.
     */
    private fun preview(
        zone: FocusedElement,
        key: Key,
        shift: Boolean = false,
        ctrl: Boolean = false,
        caretAtEnd: Boolean = true,
        menuOpen: Boolean = false,
    ) = resolveSearchWindowKey(KeyPhase.PREVIEW, SearchKeyState(zone, caretAtEnd, menuOpen), SearchKeyStroke(key, ctrl, shift))

    /**
     * Only Enter is checked in the bubble phase, with the default state for the zone.
     */
    private fun bubble(zone: FocusedElement) = resolveSearchWindowKey(KeyPhase.BUBBLE, SearchKeyState(zone), SearchKeyStroke(Key.Enter))

    private val zones = FocusedElement.entries

    @Test
    fun tabWalksTheFocusOrderBothWaysAndShiftTabEntersTheTagBarAtItsEnd() {
        // Tab walks the cycle forward and wraps from the paste list back to the search field.
        assertEquals(
            listOf(FOCUS_TYPE_FILTER, FOCUS_TAG_BAR, FOCUS_SETTINGS, FOCUS_PASTE_LIST, FOCUS_SEARCH_INPUT),
            zones.map { preview(it, Key.Tab) },
        )
        // Shift+Tab reverses the cycle, and stepping back from settings enters the tag bar at its
        // end rather than its start.
        assertEquals(
            listOf(FOCUS_PASTE_LIST, FOCUS_SEARCH_INPUT, FOCUS_TYPE_FILTER, FOCUS_TAG_BAR_END, FOCUS_SETTINGS),
            zones.map { preview(it, Key.Tab, shift = true) },
        )
        // Ctrl+Tab is left alone.
        assertEquals(null, preview(SEARCH_INPUT, Key.Tab, ctrl = true))
    }

    @Test
    fun anOpenTypeMenuTakesArrowsEnterAndTabButLetsLettersAndModifiedKeysPass() {
        for (zone in zones) {
            // With the menu open, every zone maps Up and Down to the highlight and Enter to
            // confirm, swallows Tab and Left, and lets a letter through.
            val keys = listOf(Key.DirectionUp, Key.DirectionDown, Key.Enter, Key.Tab, Key.DirectionLeft, Key.A)
            assertEquals(
                listOf(HIGHLIGHT_PREV_TYPE, HIGHLIGHT_NEXT_TYPE, CONFIRM_TYPE, CONSUME, CONSUME, null),
                keys.map { preview(zone, it, menuOpen = true) },
            )
            // A shifted arrow passes even with the menu open.
            assertEquals(null, preview(zone, Key.DirectionDown, shift = true, menuOpen = true))
        }
    }

    @Test
    fun enterPastesFromTheFieldAndListAndFallsBackPerControlAfterIt() {
        // In preview, Enter pastes only from the search field and the list, and the other zones
        // get null so their own control can handle it.
        assertEquals(listOf(PASTE, null, null, null, PASTE), zones.map { preview(it, Key.Enter) })
        // NumPadEnter behaves like Enter in the list.
        assertEquals(PASTE, preview(PASTE_LIST, Key.NumPadEnter))
        assertEquals(null, preview(SEARCH_INPUT, Key.Enter, ctrl = true))
        // In the bubble phase, Enter opens the type menu, activates the tag or opens settings,
        // depending on the focused control.
        assertEquals(listOf(null, OPEN_TYPE_MENU, ACTIVATE_TAG, OPEN_SETTINGS, null), zones.map { bubble(it) })
        // Keys other than Enter are left alone in the bubble phase.
        assertEquals(null, resolveSearchWindowKey(KeyPhase.BUBBLE, SearchKeyState(TAG_BAR), SearchKeyStroke(Key.DirectionDown)))
    }

    @Test
    fun arrowsMoveTheSelectionEverywhereAndLeftRightDependOnTheZoneAndCaret() {
        for (zone in zones) {
            // With the menu closed, Up and Down move the selection from any zone.
            assertEquals(SELECT_PREV, preview(zone, Key.DirectionUp))
            assertEquals(SELECT_NEXT, preview(zone, Key.DirectionDown))
            assertEquals(null, preview(zone, Key.DirectionDown, shift = true))
            assertEquals(null, preview(zone, Key.A))
        }
        // Left from the type filter returns to the search field, moves the highlight in the tag
        // bar, and stays with the field's caret otherwise.
        assertEquals(listOf(null, FOCUS_SEARCH_INPUT, HIGHLIGHT_PREV_TAG, null, null), zones.map { preview(it, Key.DirectionLeft) })
        assertEquals(listOf(FOCUS_TYPE_FILTER, null, HIGHLIGHT_NEXT_TAG, null, null), zones.map { preview(it, Key.DirectionRight) })
        // Right leaves the field only with the caret at its end, otherwise the key moves the
        // caret.
        assertEquals(null, preview(SEARCH_INPUT, Key.DirectionRight, caretAtEnd = false))
        assertEquals(null, preview(TAG_BAR, Key.DirectionRight, shift = true))
        // Space on settings is not mapped in preview.
        assertEquals(null, preview(SETTINGS, Key.Spacebar))
    }
}
