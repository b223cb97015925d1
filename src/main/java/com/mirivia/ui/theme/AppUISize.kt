/*
 * Defines the fixed dp steps for spacing and sizes. zero also switches off minimum touch sizes, as
 * the tag bar does.
 */
package com.mirivia.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The spacing and size scale every view draws with.
 */
object AppUISize {
    val zero: Dp = 0.dp
    val tiny6X: Dp = 0.5.dp
    val tiny5X: Dp = 1.dp
    val tiny4X: Dp = 2.dp
    val tiny: Dp = 4.dp
    val small: Dp = 8.dp
    val medium: Dp = 12.dp
    val xxxxLarge: Dp = 40.dp
    val huge: Dp = 56.dp
}
