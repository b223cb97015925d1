/*
 * Builds the upper part of the search window and ties each focusable control to the view model's
 * focusedElement through focusFollows. Focus moves made by key handling and by clicks therefore
 * stay in step. The search text, focused element, chosen paste type and type menu index all come
 * from the view model as state, and a null menu index means the menu is closed. The menu never
 * holds the keyboard focus: its highlighted row is drawn from typeMenuIndex, and a click confirms
 * a row by its index.
 */
package com.mirivia.ui.search.side

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.window.PopupProperties
import com.composables.icons.materialsymbols.MaterialSymbols
import com.composables.icons.materialsymbols.rounded.Settings
import com.mirivia.i18n.GlobalCopywriter
import com.mirivia.paste.PasteType
import com.mirivia.ui.model.FocusedElement
import com.mirivia.ui.model.PasteSelectionViewModel
import com.mirivia.ui.search.keyboardHighlightRing
import com.mirivia.ui.theme.AppUISize
import org.koin.compose.koinInject

/**
 * The top of the search window: the search field and the type filter with its menu, then the
 * tag bar and the settings button.
 */
@Composable
fun SideSearchInputView() {
    val viewModel = koinInject<PasteSelectionViewModel>()
    val copywriter = koinInject<GlobalCopywriter>()
    val input by viewModel.searchInput.collectAsState()
    val focused by viewModel.focusedElement.collectAsState()
    val pasteType by viewModel.pasteType.collectAsState()
    val typeMenuIndex by viewModel.typeMenuIndex.collectAsState()
    Column(modifier = Modifier.fillMaxWidth().padding(AppUISize.small)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each edit goes straight to updateSearchInput, and the field shows only what the view
            // model holds.
            TextField(
                value = input,
                onValueChange = viewModel::updateSearchInput,
                modifier = Modifier.weight(1f).focusFollows(FocusedElement.SEARCH_INPUT, viewModel),
                placeholder = { Text(copywriter.getText("search")) },
                leadingIcon = ComposableSingletonsSideSearchInputViewKt.searchIcon,
                trailingIcon = ComposableSingletonsSideSearchInputViewKt.searchTrailingIcon,
                singleLine = true,
            )
            Box {
                // A click opens the menu through the view model, and the menu below shows once
                // typeMenuIndex stops being null.
                TextButton(
                    onClick = viewModel::openTypeMenu,
                    modifier =
                        Modifier
                            .padding(start = AppUISize.small)
                            .keyboardHighlightRing(focused == FocusedElement.TYPE_FILTER)
                            .focusFollows(FocusedElement.TYPE_FILTER, viewModel),
                ) {
                    Text(copywriter.pasteTypeLabel(pasteType))
                }
                // Not focusable: the keys stay with the window, whose key map drives the menu.
                DropdownMenu(
                    expanded = typeMenuIndex != null,
                    onDismissRequest = viewModel::closeTypeMenu,
                    properties = PopupProperties(focusable = false),
                ) {
                    // Rows are numbered by their place in typeMenuEntries, the same scale as
                    // typeMenuIndex. confirmPasteType(index) and the highlight therefore name the
                    // same row.
                    viewModel.typeMenuEntries.forEachIndexed { index, type ->
                        DropdownMenuItem(
                            text = { Text(copywriter.pasteTypeLabel(type)) },
                            onClick = { viewModel.confirmPasteType(index) },
                            modifier =
                                if (index == typeMenuIndex) {
                                    // Only the row at typeMenuIndex gets a background; this is the
                                    // visible highlight, since the popup never holds the focus.
                                    Modifier.background(MaterialTheme.colorScheme.secondaryContainer)
                                } else {
                                    Modifier
                                },
                        )
                    }
                }
            }
        }
        Row(modifier = Modifier.padding(top = AppUISize.small), verticalAlignment = Alignment.CenterVertically) {
            SearchTagsView(Modifier.weight(1f))
            IconButton(
                onClick = viewModel::openSettings,
                modifier =
                    Modifier
                        .keyboardHighlightRing(focused == FocusedElement.SETTINGS)
                        .focusFollows(FocusedElement.SETTINGS, viewModel),
            ) {
                Icon(MaterialSymbols.Rounded.Settings, contentDescription = copywriter.getText("settings"))
            }
        }
    }
}

/** The type menu's name of [type]; null stands for every type. */
internal fun GlobalCopywriter.pasteTypeLabel(type: PasteType?): String = getText(type?.name ?: "all_types")

/**
 * Ties this control to [element]: it takes the keyboard focus whenever the view model's
 * focusedElement becomes [element], and makes [element] the focused one when a click gives it the
 * focus. With [focusable] the control becomes a focus target itself.
 */
@Composable
internal fun Modifier.focusFollows(
    element: FocusedElement,
    viewModel: PasteSelectionViewModel,
    focusable: Boolean = false,
): Modifier {
    val focused by viewModel.focusedElement.collectAsState()
    val requester = remember { FocusRequester() }
    // Keyed on focused, the effect reruns on each change and asks for the focus only when the new
    // value names this element. For example, a switch from SEARCH_INPUT to TYPE_FILTER moves the
    // focus to the type button.
    LaunchedEffect(focused) { if (focused == element) requester.requestFocus() }
    // This is the reverse path: a click or Tab that gives this control the focus reports the
    // element to the view model, so its state follows focus changes it did not start.
    val tied = focusRequester(requester).onFocusChanged { if (it.isFocused) viewModel.requestFocus(element) }
    // focusRequester and onFocusChanged act on a focus target after them in the chain. A control
    // with no focusable part of its own, such as the tag bar Row, gets one through focusable().
    return if (focusable) tied.focusable() else tied
}
