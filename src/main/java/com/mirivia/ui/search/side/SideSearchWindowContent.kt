/*
 * Builds the side search window's content: a full-size box with a platform-dependent background
 * that holds the search input above the pasteboard list, with a notification host on top. Every
 * key-down inside the box is turned into a stroke plus a snapshot of view-model state. Both are
 * passed with the current phase to resolveSearchWindowKey, and the action it returns is run on the
 * shared PasteSelectionViewModel. The preview and bubble passes both use the same dispatcher, so
 * the resolver decides for each phase which keys to claim.
 */
package com.mirivia.ui.search.side

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import com.mirivia.platform.Platform
import com.mirivia.platform.windows.WindowsVersionHelper
import com.mirivia.ui.NotificationHost
import com.mirivia.ui.base.ProvideSystemDoubleClickInterval
import com.mirivia.ui.model.FocusedElement
import com.mirivia.ui.model.PasteSelectionViewModel
import com.mirivia.ui.paste.side.SidePasteboardContentView
import com.mirivia.ui.theme.AppUIColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun SideSearchWindowContent() {
    val viewModel = koinInject<PasteSelectionViewModel>()
    val platform = koinInject<Platform>()
    // The platform checks sit inside remember, so they run once for this composition, not on every
    // recomposition.
    val isMac = remember { platform.isMacos() }
    val isWindowsAndSupportBlurEffect =
        remember { platform.isWindows() && WindowsVersionHelper.isWindows11_22H2OrGreater() }
    // This scope is cancelled when the content leaves composition, which also cancels any paste
    // still running from it.
    val scope = rememberCoroutineScope()
    // On macOS no background is drawn. On Windows 11 22H2 or later the fill is generalBackground
    // at 30% alpha. Everywhere else it is the opaque colour.
    val backgroundModifier =
        if (isMac) {
            Modifier
        } else {
            if (isWindowsAndSupportBlurEffect) {
                Modifier.background(AppUIColors.generalBackground.copy(alpha = 0.3f))
            } else {
                Modifier.background(AppUIColors.generalBackground)
            }
        }

    ProvideSystemDoubleClickInterval {
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .then(backgroundModifier)
                    .handleSideWindowKeys(viewModel, scope),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The Column stacks its children top to bottom, so the input stays fixed above the
                // list.
                SideSearchInputView()
                SidePasteboardContentView()
            }
            // NotificationHost is declared after the Column inside the Box, so it is drawn over
            // the search content.
            NotificationHost(false)
        }
    }
}

// Key events are resolved in both the preview and the bubble phase.
private fun Modifier.handleSideWindowKeys(
    viewModel: PasteSelectionViewModel,
    scope: CoroutineScope,
): Modifier =
    this
        .onPreviewKeyEvent { dispatchKey(viewModel, KeyPhase.PREVIEW, it, scope) }
        .onKeyEvent { dispatchKey(viewModel, KeyPhase.BUBBLE, it, scope) }

private fun dispatchKey(
    viewModel: PasteSelectionViewModel,
    phase: KeyPhase,
    event: KeyEvent,
    scope: CoroutineScope,
): Boolean {
    // Key-up and other event types return false untouched, so they keep propagating. Acting on
    // them would fire each action twice per press.
    if (event.type != KeyEventType.KeyDown) return false
    val stroke =
        SearchKeyStroke(
            key = event.key,
            ctrl = event.isCtrlPressed,
            shift = event.isShiftPressed,
            alt = event.isAltPressed,
            meta = event.isMetaPressed,
        )
    // State is read at the moment of the event. For example, with the type menu open,
    // typeMenuIndex is non-null, which lets the resolver choose between highlighting types and
    // moving through the list.
    val state =
        SearchKeyState(
            zone = viewModel.focusedElement.value,
            isSearchCaretAtEnd = viewModel.isSearchCaretAtEnd(),
            isTypeMenuOpen = viewModel.typeMenuIndex.value != null,
        )
    // A null action means the key is not claimed in this phase. Returning false lets the event
    // reach children or the bubble pass.
    val action = resolveSearchWindowKey(phase, state, stroke) ?: return false
    when (action) {
        // toPaste suspends, so it is launched and the key is reported handled at once, without
        // waiting for the paste to finish.
        SearchWindowKeyAction.PASTE -> scope.launch { viewModel.toPaste() }
        SearchWindowKeyAction.SELECT_PREV -> viewModel.selectPrev()
        SearchWindowKeyAction.SELECT_NEXT -> viewModel.selectNext()
        SearchWindowKeyAction.OPEN_TYPE_MENU -> viewModel.openTypeMenu()
        SearchWindowKeyAction.HIGHLIGHT_PREV_TYPE -> viewModel.highlightPrevPasteType()
        SearchWindowKeyAction.HIGHLIGHT_NEXT_TYPE -> viewModel.highlightNextPasteType()
        SearchWindowKeyAction.CONFIRM_TYPE -> viewModel.confirmPasteType()
        SearchWindowKeyAction.HIGHLIGHT_PREV_TAG -> viewModel.highlightPrevTag()
        SearchWindowKeyAction.HIGHLIGHT_NEXT_TAG -> viewModel.highlightNextTag()
        SearchWindowKeyAction.ACTIVATE_TAG -> viewModel.activateHighlightedTag()
        SearchWindowKeyAction.OPEN_SETTINGS -> viewModel.openSettings()
        SearchWindowKeyAction.FOCUS_SEARCH_INPUT -> viewModel.requestSearchInputFocus()
        SearchWindowKeyAction.FOCUS_TYPE_FILTER ->
            viewModel.requestFocus(FocusedElement.TYPE_FILTER)
        SearchWindowKeyAction.FOCUS_TAG_BAR -> viewModel.requestTagBarFocus()
        SearchWindowKeyAction.FOCUS_TAG_BAR_END -> viewModel.requestTagBarFocus(true)
        SearchWindowKeyAction.FOCUS_SETTINGS ->
            viewModel.requestFocus(FocusedElement.SETTINGS)
        SearchWindowKeyAction.FOCUS_PASTE_LIST -> viewModel.requestPasteListFocus()
        // CONSUME does nothing, but it still falls through to return true, which swallows the key
        // so no other handler sees it.
        SearchWindowKeyAction.CONSUME -> {}
    }
    // Returning true in the preview pass stops the event before the bubble pass and any focused
    // child receive it.
    return true
}
