/*
 * Lets a context menu item draw its own composable content instead of a plain text label.
 */
package com.mirivia.ui.contextmenu

import androidx.compose.foundation.ContextMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Base class for all rich context menu items.
 */
public abstract class GenericContextMenuItem : ContextMenuItem(label = "", onClick = { error("generic item should not be clickable") }) {

    // The inherited onClick throws IllegalStateException, so renderers must call the onClick
    // passed here instead.
    @Composable
    public abstract fun Content(
        onClick: () -> Unit,
        params: ContextMenuParams,
        modifier: Modifier,
    )
}
