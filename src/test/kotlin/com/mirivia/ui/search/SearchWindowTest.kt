/*
 * Exercises the clipboard search window against a real instance. Pastes are created through the
 * DAO and the release service, then PasteSelectionViewModel is driven directly for search, type
 * and tag filters, and through a rendered SideSearchWindowContent for key handling. The view
 * model's list updates asynchronously, so awaitList is the sync point: every step waits until
 * pastes emits the expected texts in order. The last test checks that pasting copies the selection
 * to the system clipboard and hides the window.
 */
package com.mirivia.ui.search

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.use
import com.mirivia.TestInstance
import com.mirivia.db.paste.PasteDao
import com.mirivia.db.paste.PasteTagDao
import com.mirivia.paste.PasteData
import com.mirivia.paste.PasteReleaseService
import com.mirivia.paste.PasteType
import com.mirivia.paste.item.createTextPasteItem
import com.mirivia.ui.SearchWindowState
import com.mirivia.ui.model.FocusedElement
import com.mirivia.ui.model.PasteSelectionViewModel
import com.mirivia.ui.search.side.SideSearchWindowContent
import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor
import kotlin.coroutines.ContinuationInterceptor
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.koin.compose.KoinContext

class SearchWindowTest {
    private fun TestInstance.addPaste(
        text: String,
        type: PasteType = PasteType.TEXT_TYPE,
    ): Long =
        runBlocking {
            val item = createTextPasteItem(text)
            // Adding the text length to the clock separates pastes of different lengths created in
            // the same millisecond. The expected lists read newest first, e.g. the 30-character
            // beta paste above the 10-character "alpha note".
            val id =
                koin.get<PasteDao>().createPasteData(
                    PasteData(
                        appInstanceId = "test",
                        pasteAppearItem = null,
                        pasteCollection = emptyList(),
                        pasteType = type.type,
                        size = 0,
                        hash = "",
                        createTime = System.currentTimeMillis() + text.length,
                        pasteSearchContent = null,
                    ),
                )
            // The row is created with null search content, and awaitList matches on that field, so
            // a paste only matches once this release step has run.
            koin.get<PasteReleaseService>().releaseLocalPasteData(id, type, listOf(item))
            id
        }

    /** Waits until the list shows exactly [texts], in that order. */
    private fun PasteSelectionViewModel.awaitList(vararg texts: String) =
        runBlocking {
            // Collects until one emission matches exactly, and fails after five seconds.
            withTimeout(5000) { pastes.first { list -> list.map { it.pasteData.pasteSearchContent } == texts.toList() } }
        }

    @Test
    fun listSearchAndFiltersPickFromTheHistory() {
        TestInstance().use { instance ->
            val old = instance.addPaste("alpha note")
            instance.addPaste("https://alpha.example", PasteType.URL_TYPE)
            val newest = instance.addPaste("beta notebook (draft) \"quoted\"")
            val tagDao = instance.koin.get<PasteTagDao>()
            // The Work tag's id is kept for pinning and filtering later.
            val work = runBlocking { tagDao.createPasteTag("Work", 0xFF1E88E5) }
            runBlocking { tagDao.createPasteTag("Home", 0xFFE53935) }
            val viewModel = instance.koin.get<PasteSelectionViewModel>()
            val beta = "beta notebook (draft) \"quoted\""
            viewModel.awaitList(beta, "https://alpha.example", "alpha note")
            // Tags are listed in the order they were created.
            assertEquals(listOf("Work", "Home"), viewModel.tags.value.map { it.name })

            // Every typed word must start a word of the paste; FTS syntax typed stays plain text.
            val searches =
                mapOf(
                    "alp" to listOf("https://alpha.example", "alpha note"),
                    "note alpha" to listOf("alpha note"),
                    "\"quoted" to listOf(beta),
                    "(dr" to listOf(beta),
                    "no*" to listOf(beta, "alpha note"),
                    "beta OR" to emptyList(),
                    "-" to emptyList(),
                )
            // Each input replaces the previous search, e.g. "note alpha" matches "alpha note"
            // whatever the word order, while "beta OR" finds nothing because no word starts with
            // "or".
            for ((text, expected) in searches) {
                viewModel.updateSearchInput(TextFieldValue(text))
                viewModel.awaitList(*expected.toTypedArray())
            }

            // The type menu lists "All types", then Text, Link…: Link keeps the URL paste only.
            viewModel.clearSearch()
            viewModel.openTypeMenu()
            viewModel.highlightNextPasteType()
            viewModel.highlightNextPasteType()
            viewModel.confirmPasteType()
            viewModel.awaitList("https://alpha.example")
            // Index 0 goes straight back to "All types" without walking the menu.
            viewModel.confirmPasteType(0)

            // A pin from the context menu puts the paste under its tag's chip; a second toggle takes it off.
            runBlocking { viewModel.togglePinTag(old, work).join() }
            viewModel.toggleTagFilter(work)
            viewModel.awaitList("alpha note")
            runBlocking { viewModel.togglePinTag(old, work).join() }
            // Unpinned, the paste leaves the Work filter and the list empties.
            viewModel.awaitList()
            // Turning the tag filter off again so the delete check sees the unfiltered history.
            viewModel.toggleTagFilter(work)

            // A deleted paste leaves the history and the Text type's list (simpleSearch keeps it).
            runBlocking { instance.koin.get<PasteDao>().markDeletePasteData(newest) }
            viewModel.awaitList("https://alpha.example", "alpha note")
            // Type index 1 is Text, and the Text list keeps only "alpha note".
            viewModel.confirmPasteType(1)
            viewModel.awaitList("alpha note")
        }
    }

    @OptIn(InternalComposeUiApi::class)
    @Test
    fun keysMoveSelectionFocusAndTheTypeMenuThroughTheWindowContent() {
        TestInstance().use { instance ->
            instance.addPaste("first")
            instance.addPaste("second")
            val viewModel = instance.koin.get<PasteSelectionViewModel>()
            viewModel.awaitList("second", "first")
            // The scene runs its tasks on this thread alone, in render or while runBlocking waits:
            // on the default Unconfined context a flow emitting on a worker thread lays it out there.
            runBlocking {
                ImageComposeScene(480, 560, coroutineContext = coroutineContext[ContinuationInterceptor]!!) {
                    KoinContext(instance.koin) { SideSearchWindowContent() }
                }.use { scene ->
                    scene.render()
                    // Sends a full press and release, then renders once for the key and once more
                    // after yielding for the effects that frame started.
                    suspend fun press(
                        key: Key,
                        shift: Boolean = false,
                    ) {
                        scene.sendKeyEvent(KeyEvent(key, KeyEventType.KeyDown, isShiftPressed = shift))
                        scene.sendKeyEvent(KeyEvent(key, KeyEventType.KeyUp, isShiftPressed = shift))
                        scene.render()
                        // Lets the effects the frame started (focus requests) run, then draws their result.
                        yield()
                        scene.render()
                    }
                    // Focus starts in the search field, where Down still moves the selection to
                    // index 1.
                    press(Key.DirectionDown)
                    assertEquals(1, viewModel.selectedIndex.value)
                    // Tab from the search field moves to the type filter, as the key map requires.
                    press(Key.Tab)
                    assertEquals(FocusedElement.TYPE_FILTER, viewModel.focusedElement.value)
                    // Enter on the type filter opens the menu with "All types" highlighted at
                    // index 0.
                    press(Key.Enter)
                    assertEquals(0, viewModel.typeMenuIndex.value)
                    press(Key.DirectionDown)
                    // With the menu open Tab is swallowed, so the Enter that follows confirms Text
                    // and focus stays on the type filter.
                    press(Key.Tab)
                    press(Key.Enter)
                    assertEquals(PasteType.TEXT_TYPE, viewModel.pasteType.value)
                    assertEquals(FocusedElement.TYPE_FILTER, viewModel.focusedElement.value)
                    press(Key.Tab, shift = true)
                    // Two Shift+Tab presses step back from the type filter to the search field and
                    // then to the paste list.
                    press(Key.Tab, shift = true)
                    assertEquals(FocusedElement.PASTE_LIST, viewModel.focusedElement.value)
                }
            }
        }
    }

    @Test
    fun pasteCopiesTheSelectedTextAndHidesTheWindow() {
        TestInstance().use { instance ->
            instance.addPaste("older text")
            instance.addPaste("newer text")
            val viewModel = instance.koin.get<PasteSelectionViewModel>()
            viewModel.awaitList("newer text", "older text")
            // The list is newest first, so one step down selects "older text".
            viewModel.selectNext()
            runBlocking { viewModel.toPaste() }
            val clipboard = Toolkit.getDefaultToolkit().systemClipboard.getData(DataFlavor.stringFlavor)
            assertEquals("older text", clipboard)
            // The window state must report hidden after the paste.
            assertFalse(instance.koin.get<SearchWindowState>().visible.value)
        }
    }
}
