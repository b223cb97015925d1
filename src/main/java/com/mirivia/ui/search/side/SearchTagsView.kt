/*
 * Draws the tag bar from view model state: the tag list, the selected tag id, the highlighted
 * index and the focused element, all collected so any change redraws the bar. The Row is the only
 * focus target, because chips and the add button refuse the focus, and the highlight index chooses
 * among them. Indices from 0 to tags.size - 1 mean chips, and tags.size means the add button. Each
 * chip takes its rim state from selection first, then hover. It draws with tints built once per
 * tag colour, and a click toggles that tag's filter.
 */
package com.mirivia.ui.search.side

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import com.mirivia.db.TagEntity
import com.mirivia.ui.model.FocusedElement
import com.mirivia.ui.model.PasteSelectionViewModel
import com.mirivia.ui.search.keyboardHighlightRing
import com.mirivia.ui.theme.AppUISize
import org.koin.compose.koinInject

/**
 * The tag bar: a chip per tag, which filters the list by that tag, then the add button, which
 * makes a tag. The keyboard highlight (Left/Right while the bar has the focus) shows as a ring.
 */
@Composable
internal fun SearchTagsView(modifier: Modifier) {
    val viewModel = koinInject<PasteSelectionViewModel>()
    val tags by viewModel.tags.collectAsState()
    val selectedTagId by viewModel.selectedTagId.collectAsState()
    val highlighted by viewModel.highlightedTagIndex.collectAsState()
    val focused by viewModel.focusedElement.collectAsState()
    // The ring shows only while the bar holds the focus, so a highlightedTagIndex left over from
    // an earlier visit draws nothing.
    val barFocused = focused == FocusedElement.TAG_BAR
    // focusable = true makes the Row itself the focus target, since none of its children can take
    // the focus. Horizontal scrolling keeps a long tag list on one line.
    Row(
        modifier = modifier.focusFollows(FocusedElement.TAG_BAR, viewModel, focusable = true).horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(AppUISize.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without the touch-sized margin, the rim, lip and ring hug the chip as drawn.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides AppUISize.zero) {
            // index is the position in tags, on the same scale as highlightedTagIndex. For
            // example, with three tags a highlight of 1 rings the second chip.
            tags.forEachIndexed { index, tag ->
                TagChip(tag, tag.id == selectedTagId, barFocused && index == highlighted) { viewModel.toggleTagFilter(tag.id) }
            }
        }
        // The add button sits one past the last chip, so with three tags it is ringed when the
        // highlight is 3.
        IconButton(
            onClick = { viewModel.createTag() },
            modifier =
                Modifier
                    .focusProperties { canFocus = false }
                    .keyboardHighlightRing(barFocused && highlighted == tags.size),
            content = ComposableSingletonsSearchTagsViewKt.addIcon,
        )
    }
}

@Composable
private fun TagChip(
    tag: TagEntity,
    selected: Boolean,
    highlighted: Boolean,
    onClick: () -> Unit,
) {
    // The chip reports hover through this shared source, and that hover feeds the edge choice
    // below.
    val interactionSource = remember { MutableInteractionSource() }
    val hovered by interactionSource.collectIsHoveredAsState()
    // The palette is keyed on tag.color, so the tints are rebuilt only when the colour changes,
    // not on hover or selection.
    val palette = remember(tag.color) { tagChipPalette(Color(tag.color)) }
    val edge =
        when {
            // Selection wins over hover, so a selected chip under the pointer still shows
            // SELECTED.
            selected -> TagChipEdge.SELECTED
            hovered -> TagChipEdge.HOVERED
            else -> TagChipEdge.REST
        }
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(tag.name) },
        // Chips are not Tab stops: the bar holds the focus and its highlight picks the chip.
        modifier = palette.animatedLip(edge).keyboardHighlightRing(highlighted).focusProperties { canFocus = false },
        colors = palette.chipColors(),
        border = palette.animatedBorder(edge),
        interactionSource = interactionSource,
    )
}

/**
 * Light tints of the tag's colour behind dark text, which reads on every tint; the selected
 * container is the stronger tint.
 */
private fun tagChipPalette(accent: Color): TagChipPalette =
    TagChipPalette(
        accent = accent,
        content = Color(0xFF1C1B1F),
        container = accent.copy(alpha = 0.10f).compositeOver(Color.White),
        selectedContainer = accent.copy(alpha = 0.32f).compositeOver(Color.White),
        restBorder = accent.copy(alpha = 0.45f),
        closeIcon = accent,
    )
