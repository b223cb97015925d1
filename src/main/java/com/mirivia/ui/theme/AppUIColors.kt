/*
 * Holds fixed colours shared across the app's views.
 */
package com.mirivia.ui.theme

import androidx.compose.ui.graphics.Color

object AppUIColors {
    /** Window background behind all content. */
    val generalBackground: Color = Color(0xFFF7F7FA)
}
