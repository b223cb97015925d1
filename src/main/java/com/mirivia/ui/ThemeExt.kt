/*
 * Holds icon tint colours outside the Material scheme and provides them through a static
 * composition local that defaults to these colours.
 */
package com.mirivia.ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Colours beside the Material scheme: one per icon family, so settings rows tell apart at a glance.
 */
data class ThemeExt(
    val amberIconColor: Color = Color(0xFFFFA000),
    val blueIconColor: Color = Color(0xFF1E88E5),
    val purpleIconColor: Color = Color(0xFF8E24AA),
)

val LocalThemeExtState = staticCompositionLocalOf { ThemeExt() }
