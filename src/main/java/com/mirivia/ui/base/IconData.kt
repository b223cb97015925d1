/*
 * Pairs a vector icon with its tint and draws it as a Material icon.
 */
package com.mirivia.ui.base

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * An icon with its tint, as settings rows show it.
 */
data class IconData(
    val imageVector: ImageVector,
    val tint: Color,
) {
    @Composable
    fun IconContent() {
        // A null description marks the icon as decorative for accessibility tools.
        Icon(imageVector = imageVector, contentDescription = null, tint = tint)
    }
}
