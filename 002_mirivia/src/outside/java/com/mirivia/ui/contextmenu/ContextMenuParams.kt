/*
 * Bundles the measurements, colors and overflow scrollbar flag a context menu draws with.
 */
package com.mirivia.ui.contextmenu

import androidx.compose.runtime.Immutable

@Immutable
data class ContextMenuParams(
    val measurements: ContextMenuMeasurements,
    val colors: ContextMenuColors,
    val showScrollbarOnOverflow: Boolean = true,
)
