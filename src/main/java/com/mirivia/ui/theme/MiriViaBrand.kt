/*
 * Holds the brand gradient, a two-colour linear brush drawn behind the brand mark.
 */
package com.mirivia.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object MiriViaBrand {
    /** Backdrop of the brand mark, light enough for the white glyph's outline to read on it. */
    val gradient: Brush = Brush.linearGradient(listOf(Color(0xFF3D5AFE), Color(0xFF7C4DFF)))
}
