/*
 * A standard context menu item with a text label and optional composable icons before and after
 * it.
 */
package com.mirivia.ui.contextmenu

import androidx.compose.foundation.ContextMenuItem
import androidx.compose.runtime.Composable

public open class MaterialContextMenuItem(
    label: String,
    onClick: () -> Unit,
    public val leadingIcon: @Composable (() -> Unit)? = null,
    public val trailingIcon: @Composable (() -> Unit)? = null,
) : ContextMenuItem(label = label, onClick = onClick)
