/*
 * Draws a clear button in the search field while it holds text. Pressing it empties the text
 * through the view model, which also resets the selection to the first row.
 */
package com.mirivia.ui.search

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.Modifier
import com.composables.icons.materialsymbols.MaterialSymbols
import com.composables.icons.materialsymbols.rounded.Close
import com.mirivia.i18n.GlobalCopywriter
import com.mirivia.ui.model.PasteSelectionViewModel
import org.koin.compose.koinInject

/**
 * The search field's clear button, shown while the field holds text.
 */
@Composable
fun SearchTrailingIcon() {
    val viewModel = koinInject<PasteSelectionViewModel>()
    val copywriter = koinInject<GlobalCopywriter>()
    val input by viewModel.searchInput.collectAsState()
    // Nothing is drawn for an empty field.
    if (input.text.isEmpty()) return
    // Not a Tab stop: the key map owns the focus order.
    IconButton(onClick = viewModel::clearSearch, modifier = Modifier.focusProperties { canFocus = false }) {
        // The description is the localized clear text, read by assistive tools.
        Icon(MaterialSymbols.Rounded.Close, contentDescription = copywriter.getText("clear"))
    }
}
