/*
 * Holds the search window's state and turns keys and clicks into changes to it. The search text,
 * type filter, selected tag and a tag-change counter are combined into a database query. Each
 * result is paired with its pinned tag ids, filtered by the selected tag and published with the
 * current tags, and the selection index is clamped to the new list. Menu, tag bar and focus
 * actions only move indices and flags, while tag creation and pinning run on the view model's
 * scope and bump the counter so the list reloads. toPaste writes the selected paste to the
 * clipboard, hides the window and types the paste shortcut.
 */
package com.mirivia.ui.model

import androidx.compose.ui.text.input.TextFieldValue
import com.mirivia.db.TagEntity
import com.mirivia.db.paste.PasteDao
import com.mirivia.db.paste.PasteTagDao
import com.mirivia.i18n.GlobalCopywriter
import com.mirivia.paste.PasteData
import com.mirivia.paste.PasteType
import com.mirivia.paste.PasteboardService
import com.mirivia.platform.Platform
import com.mirivia.ui.MainWindowState
import com.mirivia.ui.NotificationState
import com.mirivia.ui.SearchWindowState
import com.mirivia.utils.ioDispatcher
import io.github.oshai.kotlinlogging.KotlinLogging
import java.awt.Robot
import java.awt.event.KeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A row of the search window's list: a paste and the ids of the tags pinned to it.
 */
data class PasteListItem(
    val pasteData: PasteData,
    val tagIds: Set<Long>,
)

/**
 * The search window's state and actions: the search text and the type and tag filters pick the
 * listed pastes from the history, newest first; one of them is selected for pasting, and
 * [focusedElement] names the part of the window the keys act on.
 */
class PasteSelectionViewModel(
    private val pasteDao: PasteDao,
    private val pasteTagDao: PasteTagDao,
    private val pasteboardService: PasteboardService,
    private val mainWindowState: MainWindowState,
    private val searchWindowState: SearchWindowState,
    private val notificationState: NotificationState,
    private val copywriter: GlobalCopywriter,
    private val platform: Platform,
) {
    private val logger = KotlinLogging.logger {}
    /**
     * SupervisorJob keeps one failed launch, such as a tag write, from cancelling the list
     * collection; close() ends them all.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The type menu's entries: null (every type) first, then each paste type. */
    val typeMenuEntries: List<PasteType?> = listOf(null) + PasteType.TYPES

    private val _searchInput = MutableStateFlow(TextFieldValue())
    val searchInput: StateFlow<TextFieldValue> = _searchInput.asStateFlow()

    private val _pasteType = MutableStateFlow<PasteType?>(null)
    val pasteType: StateFlow<PasteType?> = _pasteType.asStateFlow()

    private val _selectedTagId = MutableStateFlow<Long?>(null)
    val selectedTagId: StateFlow<Long?> = _selectedTagId.asStateFlow()

    /** The highlighted entry of the open type menu; null while the menu is closed. */
    private val _typeMenuIndex = MutableStateFlow<Int?>(null)
    val typeMenuIndex: StateFlow<Int?> = _typeMenuIndex.asStateFlow()

    /** The tag bar's keyboard highlight: a tag's index, or the tag count for the add button. */
    private val _highlightedTagIndex = MutableStateFlow(0)
    val highlightedTagIndex: StateFlow<Int> = _highlightedTagIndex.asStateFlow()

    private val _focusedElement = MutableStateFlow(FocusedElement.SEARCH_INPUT)
    val focusedElement: StateFlow<FocusedElement> = _focusedElement.asStateFlow()

    private val _selectedIndex = MutableStateFlow(0)
    val selectedIndex: StateFlow<Int> = _selectedIndex.asStateFlow()

    private val _tags = MutableStateFlow<List<TagEntity>>(emptyList())
    val tags: StateFlow<List<TagEntity>> = _tags.asStateFlow()

    private val _pastes = MutableStateFlow<List<PasteListItem>>(emptyList())
    val pastes: StateFlow<List<PasteListItem>> = _pastes.asStateFlow()

    // Bumped when tags or pins change: the paste query watches the paste tables only.
    private val tagChanges = MutableStateFlow(0)

    init {
        @OptIn(ExperimentalCoroutinesApi::class)
        scope.launch {
            // Only text changes pass distinctUntilChanged, so caret moves do not rerun the query;
            // the counter's value is ignored and only triggers a rerun, and flatMapLatest drops
            // the previous query's flow whenever an input changes.
            combine(_searchInput.map { it.text }.distinctUntilChanged(), _pasteType, _selectedTagId, tagChanges) {
                text, type, tagId, _ ->
                Triple(text, type, tagId)
            }.flatMapLatest { (text, type, tagId) ->
                pasteDao.searchPasteDataFlow(text, type, LIST_LIMIT).map { listItems(it, tagId) }
            }.collect { items ->
                _pastes.value = items
                // Clamps into the new list: 7 with five items becomes 4, and any value with no
                // items becomes 0, since lastIndex is -1 there.
                _selectedIndex.update { it.coerceAtMost(items.lastIndex).coerceAtLeast(0) }
            }
        }
    }

    // The tags are read with each list, so the tag bar shows tags made elsewhere too.
    private suspend fun listItems(
        pastes: List<PasteData>,
        tagId: Long?,
    ): List<PasteListItem> {
        _tags.value = pasteTagDao.getAllTags()
        // The tag filter runs after the query's limit, so it picks from the 200 newest matches and
        // can list fewer; each paste costs one tag lookup.
        return pastes
            .map { PasteListItem(it, pasteTagDao.getPasteTags(it.id)) }
            .filter { tagId == null || tagId in it.tagIds }
    }

    fun updateSearchInput(value: TextFieldValue) {
        // Selection resets only when the text changes, not when the caret or selection moves.
        if (value.text != _searchInput.value.text) _selectedIndex.value = 0
        _searchInput.value = value
    }

    fun clearSearch() = updateSearchInput(TextFieldValue())

    fun isSearchCaretAtEnd(): Boolean {
        val input = _searchInput.value
        // True only with no selected range and the caret after the last character; an empty field
        // counts as at the end.
        return input.selection.collapsed && input.selection.end == input.text.length
    }

    fun select(index: Int) {
        _selectedIndex.value = index
    }

    fun selectPrev() = _selectedIndex.update { (it - 1).coerceAtLeast(0) }

    /**
     * An empty list gives -1 then 0, as the clamp after each query does.
     */
    fun selectNext() = _selectedIndex.update { (it + 1).coerceAtMost(_pastes.value.lastIndex).coerceAtLeast(0) }

    fun openTypeMenu() {
        _focusedElement.value = FocusedElement.TYPE_FILTER
        // Highlights the active filter, so the menu opens on it; no filter is entry 0.
        _typeMenuIndex.value = typeMenuEntries.indexOf(_pasteType.value)
    }

    fun closeTypeMenu() {
        _typeMenuIndex.value = null
    }

    /**
     * A closed menu (null) stays closed; the highlight stops at the first and last entries.
     */
    fun highlightPrevPasteType() = _typeMenuIndex.update { it?.minus(1)?.coerceAtLeast(0) }

    fun highlightNextPasteType() = _typeMenuIndex.update { it?.plus(1)?.coerceAtMost(typeMenuEntries.lastIndex) }

    /** Filters by the menu entry at [index] (the highlighted one by default) and closes the menu. */
    fun confirmPasteType(index: Int? = _typeMenuIndex.value) {
        // Nothing happens while the menu is closed and no index is given.
        if (index == null) return
        _pasteType.value = typeMenuEntries[index]
        _typeMenuIndex.value = null
        // The new filter's list starts from its top row.
        _selectedIndex.value = 0
    }

    fun highlightPrevTag() = _highlightedTagIndex.update { (it - 1).coerceAtLeast(0) }

    /**
     * The upper bound is the tag count, the add button's slot: with three tags, index 3.
     */
    fun highlightNextTag() = _highlightedTagIndex.update { (it + 1).coerceAtMost(_tags.value.size) }

    /** The highlighted chip toggles its tag filter; the add button after the chips makes a tag. */
    fun activateHighlightedTag() {
        val tag = _tags.value.getOrNull(_highlightedTagIndex.value)
        // getOrNull turns the add button's index, one past the last tag, into null, which creates
        // a tag.
        if (tag == null) createTag() else toggleTagFilter(tag.id)
    }

    /** Lists only the pastes pinned to [tagId], or every paste again when it is the filter already. */
    fun toggleTagFilter(tagId: Long) {
        // Choosing the current filter again clears it.
        _selectedTagId.update { if (it == tagId) null else tagId }
        _selectedIndex.value = 0
    }

    /** Makes a tag named by its number, in the next colour of [TAG_COLORS]. */
    fun createTag(): Job =
        scope.launch {
            val count = _tags.value.size
            // Five colours cycle: with seven tags, the new one is named with 8 and gets colour
            // index 2.
            pasteTagDao.createPasteTag(copywriter.getText("new_tag", count + 1), TAG_COLORS[count % TAG_COLORS.size])
            // The bump reruns the query, so listItems rereads the tags.
            tagChanges.update { it + 1 }
        }

    fun togglePinTag(
        pasteId: Long,
        tagId: Long,
    ): Job =
        scope.launch {
            // Flips the pin by its current state; the bump below makes the rows show the new pins.
            if (pasteTagDao.isPinnedPasteTag(pasteId, tagId)) {
                pasteTagDao.unPinPasteTag(pasteId, tagId)
            } else {
                pasteTagDao.pinPasteTag(pasteId, tagId)
            }
            tagChanges.update { it + 1 }
        }

    fun openSettings() = mainWindowState.show()

    fun requestFocus(element: FocusedElement) {
        _focusedElement.value = element
    }

    fun requestSearchInputFocus() = requestFocus(FocusedElement.SEARCH_INPUT)

    /** Highlights the first item of the tag bar, or its last (the add button) when [fromEnd]. */
    fun requestTagBarFocus(fromEnd: Boolean = false) {
        // With three tags, fromEnd highlights index 3, the add button.
        _highlightedTagIndex.value = if (fromEnd) _tags.value.size else 0
        requestFocus(FocusedElement.TAG_BAR)
    }

    fun requestPasteListFocus() = requestFocus(FocusedElement.PASTE_LIST)

    /**
     * Puts the selected paste on the system clipboard, hides the window and sends the paste
     * keystroke, which lands in the application that had the focus before the window.
     */
    suspend fun toPaste() {
        val pasteData = _pastes.value.getOrNull(_selectedIndex.value)?.pasteData ?: return
        try {
            // The clipboard write runs on the IO dispatcher; if it fails, the window is not hidden
            // and no keystroke is sent.
            withContext(ioDispatcher) { pasteboardService.writePasteboard(pasteData) }
            searchWindowState.hide()
            // Give the window time to go and the previous application time to get the focus back.
            delay(PASTE_KEYSTROKE_DELAY_MS)
            // Command on macOS, Control elsewhere; the keys are released in the reverse order of
            // pressing.
            val modifier = if (platform.isMacos()) KeyEvent.VK_META else KeyEvent.VK_CONTROL
            Robot().apply {
                keyPress(modifier)
                keyPress(KeyEvent.VK_V)
                keyRelease(KeyEvent.VK_V)
                keyRelease(modifier)
            }
        } catch (e: Exception) {
            // Any failure, including creating the Robot, is logged with the paste id and reported
            // through the notification host.
            logger.warn(e) { "Paste #${pasteData.id} failed" }
            notificationState.show(copywriter.getText("paste_failed"))
        }
    }

    fun close() = scope.cancel()

    companion object {
        // LIST_LIMIT caps each query's rows; PASTE_KEYSTROKE_DELAY_MS is the wait between hiding
        // and typing.
        const val LIST_LIMIT = 200L
        const val PASTE_KEYSTROKE_DELAY_MS = 200L

        /** ARGB colours of new tags, taken in turn. */
        val TAG_COLORS = listOf(0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFFFB8C00, 0xFF8E24AA)
    }
}
