/*
 * Holds the stored composable lambdas that make up the shortcut-key settings list, in three
 * groups: paste_action, toggle_window and quick_action. Each group is a SectionHeader lambda
 * followed by a card lambda, both run as LazyItemScope items. Each card passes a ColumnScope
 * lambda of ShortcutKeyRow entries to SettingSectionCard as its content. The section and row
 * labels are passed on as the plain strings shown.
 */
package com.mirivia.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.mirivia.ui.base.SectionHeader
import com.mirivia.ui.theme.AppUISize

/**
 * Only this first header leaves topPadding unset; the two later headers pass AppUISize.medium.
 */
internal val `lambda$1210453444`: @Composable LazyItemScope.() -> Unit =
    @Composable
    {
        SectionHeader(
            title = "paste_action",
        )
    }

/**
 * HorizontalDivider sits only between rows, so these four rows get three dividers and none after
 * the last.
 */
internal val `lambda$949952811`: @Composable ColumnScope.() -> Unit =
    @Composable {
        ShortcutKeyRow(
            description = "paste_plain_text",
        )
        HorizontalDivider()

        ShortcutKeyRow(
            description = "paste_primary_type",
        )
        HorizontalDivider()

        ShortcutKeyRow(
            description = "paste_local_last",
        )
        HorizontalDivider()

        ShortcutKeyRow(
            description = "paste_remote_last",
        )
    }

/**
 * Shows the four paste rows above inside a single card.
 */
internal val `lambda$1368758317`: @Composable LazyItemScope.() -> Unit =
    @Composable {
        SettingSectionCard(
            content = `lambda$949952811`,
        )
    }

internal val `lambda$-288247924`: @Composable LazyItemScope.() -> Unit =
    @Composable {
        SectionHeader(
            title = "toggle_window",
            topPadding = AppUISize.medium,
        )
    }

/**
 * The same divider rule applies here: three rows, two dividers.
 */
internal val `lambda$1930907625`: @Composable ColumnScope.() -> Unit =
    @Composable {
        ShortcutKeyRow(
            description = "show_main",
        )
        HorizontalDivider()

        ShortcutKeyRow(
            description = "show_search",
        )
        HorizontalDivider()

        ShortcutKeyRow(
            description = "hide_window",
        )
    }

/**
 * Wraps the toggle_window rows in a card, matching the paste group.
 */
internal val `lambda$-1945254165`: @Composable LazyItemScope.() -> Unit =
    @Composable {
        SettingSectionCard(
            content = `lambda$1930907625`,
        )
    }

internal val `lambda$692706890`: @Composable LazyItemScope.() -> Unit =
    @Composable {
        SectionHeader(
            title = "quick_action",
            topPadding = AppUISize.medium,
        )
    }

/**
 * Only two rows here, split by a single divider.
 */
internal val `lambda$-1383104857`: @Composable ColumnScope.() -> Unit =
    @Composable {
        ShortcutKeyRow(
            description = "toggle_pasteboard_monitoring",
        )
        HorizontalDivider()

        ShortcutKeyRow(
            description = "toggle_encrypt",
        )
    }

/**
 * Final card of the list, holding the quick_action rows.
 */
internal val `lambda$-964299351`: @Composable LazyItemScope.() -> Unit =
    @Composable {
        SettingSectionCard(
            content = `lambda$-1383104857`,
        )
    }
