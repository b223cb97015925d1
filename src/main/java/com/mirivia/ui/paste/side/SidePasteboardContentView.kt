/*
 * Renders the search window's paste list from the view model's state and sends clicks and menu
 * choices back to it. Rows are keyed by paste id, and each shows a two-line preview and a type
 * label. The selected row is filled and gets a keyboard ring when the list has the focus, and the
 * hover tint shows only while the pointer was recently active. An effect scrolls the selected row
 * fully into view whenever the selection or the list changes. With no pastes, a centred message is
 * drawn behind the empty list.
 */
package com.mirivia.ui.paste.side

import androidx.compose.foundation.ContextMenuArea
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import com.mirivia.i18n.GlobalCopywriter
import com.mirivia.paste.PasteData
import com.mirivia.paste.PasteType
import com.mirivia.paste.item.ImagePasteItem
import com.mirivia.paste.item.TextPasteItem
import com.mirivia.ui.contextmenu.MaterialContextMenuItem
import com.mirivia.ui.model.FocusedElement
import com.mirivia.ui.model.PasteSelectionViewModel
import com.mirivia.ui.paste.panel.PointerActivity
import com.mirivia.ui.search.keyboardHighlightRing
import com.mirivia.ui.search.side.focusFollows
import com.mirivia.ui.search.side.pasteTypeLabel
import com.mirivia.ui.theme.AppUISize
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * The listed pastes, newest first. A click selects a paste, a double click pastes it, and its
 * context menu pins or unpins each tag.
 */
@Composable
fun SidePasteboardContentView() {
    val viewModel = koinInject<PasteSelectionViewModel>()
    val copywriter = koinInject<GlobalCopywriter>()
    val pastes by viewModel.pastes.collectAsState()
    val tags by viewModel.tags.collectAsState()
    val selected by viewModel.selectedIndex.collectAsState()
    val focused by viewModel.focusedElement.collectAsState()
    val listState = rememberLazyListState()
    val pointerActivity = remember { PointerActivity() }
    val scope = rememberCoroutineScope()
    // Keeps the selected row in view: a hidden row is scrolled to, a cut one scrolled in whole.
    LaunchedEffect(selected, pastes) {
        // Nothing to scroll to when the list is empty or the index is past its end.
        if (selected !in pastes.indices) return@LaunchedEffect
        // scrollToItem brings an off-screen row to the top, after which the layout is read again
        // for the checks below.
        if (listState.layoutInfo.visibleItemsInfo.none { it.index == selected }) listState.scrollToItem(selected)
        val info = listState.layoutInfo
        val row = info.visibleItemsInfo.firstOrNull { it.index == selected } ?: return@LaunchedEffect
        // These are pixel overflows past each viewport edge. A row at offset 500 and size 80, with
        // the viewport ending at 540, gives below = 40, a 40 px scroll down; a row at offset -30
        // gives above = -30, a scroll up.
        val below = row.offset + row.size - info.viewportEndOffset
        val above = row.offset - info.viewportStartOffset
        if (below > 0) listState.scrollBy(below.toFloat()) else if (above < 0) listState.scrollBy(above.toFloat())
    }
    // The LazyColumn below is still composed over this message, keeping its focus handling in
    // place.
    if (pastes.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(copywriter.getText("no_pastes"), color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
    // focusFollows ties this list to the PASTE_LIST focus zone, and the tracking modifier feeds
    // pointerActivity for the hover tint.
    LazyColumn(
        state = listState,
        modifier =
            Modifier
                .fillMaxSize()
                .focusFollows(FocusedElement.PASTE_LIST, viewModel, focusable = true)
                .then(pointerActivity.tracking(HOVER_HOLD)),
    ) {
        // Ids as keys keep each row's remembered interaction source with its paste when rows
        // shift; LazyColumn requires the keys to be unique.
        itemsIndexed(pastes, key = { _, item -> item.pasteData.id }) { index, item ->
            ContextMenuArea(
                items = {
                    tags.map { tag ->
                        MaterialContextMenuItem(
                            label = copywriter.getText(if (tag.id in item.tagIds) "unpin_tag" else "pin_tag", tag.name),
                            onClick = { viewModel.togglePinTag(item.pasteData.id, tag.id) },
                        )
                    }
                },
            ) {
                // This row's own source, shared with the click handler, reports hover for the
                // tint.
                val interactionSource = remember { MutableInteractionSource() }
                val hovered by interactionSource.collectIsHoveredAsState()
                // A resting pointer leaves no hover tint that could pass for the selection.
                val background =
                    when {
                        // Selection takes precedence over hover, so a selected row never shows the
                        // hover colour.
                        index == selected -> MaterialTheme.colorScheme.secondaryContainer
                        hovered && pointerActivity.isRecentlyActive -> MaterialTheme.colorScheme.surfaceVariant
                        else -> Color.Transparent
                    }
                // Indication is null, so clicks leave no ripple and the background alone marks
                // state; a double click selects the row first so that toPaste reads it.
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = AppUISize.small, vertical = AppUISize.tiny4X)
                            .keyboardHighlightRing(focused == FocusedElement.PASTE_LIST && index == selected, cornerRadius = AppUISize.small)
                            .background(background, RoundedCornerShape(AppUISize.small))
                            .combinedClickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { viewModel.select(index) },
                                onDoubleClick = {
                                    viewModel.select(index)
                                    scope.launch { viewModel.toPaste() }
                                },
                            ).padding(AppUISize.small),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The preview is cut to two lines with an ellipsis; weight lets it take the
                    // width the type label leaves.
                    Text(
                        text = copywriter.pastePreview(item.pasteData),
                        modifier = Modifier.weight(1f),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The type is looked up by its stored code; a code that no type matches passes
                    // null to pasteTypeLabel.
                    Text(
                        text = copywriter.pasteTypeLabel(PasteType.TYPES.firstOrNull { it.type == item.pasteData.pasteType }),
                        modifier = Modifier.padding(start = AppUISize.small),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

/**
 * The duration given to pointerActivity.tracking, which governs isRecentlyActive.
 */
private val HOVER_HOLD = 800.milliseconds

/**
 * Text is trimmed, images show their width and height, and a paste with no appear item yet shows
 * the loading text.
 */
private fun GlobalCopywriter.pastePreview(pasteData: PasteData): String =
    when (val item = pasteData.pasteAppearItem) {
        is TextPasteItem -> item.text.trim()
        is ImagePasteItem -> getText("image_size", item.width, item.height)
        null -> getText("loading")
    }
