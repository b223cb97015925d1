/*
 * Provides window-dependent sizes through a static composition local, defaulting to a 420 dp
 * dialog width.
 */
package com.mirivia.ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes that depend on the window rather than on the fixed AppUISize scale.
 */
data class AppSizeValue(
    val dialogWidth: Dp = 420.dp,
)

val LocalAppSizeValueState = staticCompositionLocalOf { AppSizeValue() }
