/*
 * Adds a keyboard focus ring to a modifier chain: when visible, the element's content is drawn
 * first and a primary-colored rounded-rectangle stroke is painted over it, pushed outward or
 * inward around the bounds by the outset.
 */
package com.mirivia.ui.search

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

import com.mirivia.ui.theme.AppUISize

/**
 * Primary-color keyboard-focus ring drawn around the element, offset by [outset].
 * [cornerRadius] = null uses a fully rounded pill corner.
 */
@Composable
fun Modifier.keyboardHighlightRing(
    visible: Boolean,
    outset: Dp = AppUISize.tiny4X,
    cornerRadius: Dp? = null,
): Modifier {
    // When hidden, the modifier is returned unchanged, so nothing is drawn.
    if (!visible) return this
    val ringColor = MaterialTheme.colorScheme.primary
    return drawWithContent {
        drawContent()
        val strokePx = (AppUISize.tiny5X + AppUISize.tiny6X).toPx()
        // Moves the stroke's centerline by half its width, so a positive outset leaves exactly
        // outset between bounds and ring. For example, outset 2px and stroke 2px give band 3px,
        // and the ring covers 2px to 4px outside. A zero or negative outset moves the center half
        // a stroke inward.
        val bandPx = outset.toPx() + if (outset.value > 0f) strokePx / 2f else -strokePx / 2f
        val radius =
            if (cornerRadius != null) {
                cornerRadius.toPx() + bandPx
            } else {
                // Half the grown height, so the ends form full semicircles.
                size.height / 2f + bandPx
            }
        drawRoundRect(
            color = ringColor,
            topLeft = Offset(-bandPx, -bandPx),
            size = Size(size.width + bandPx * 2f, size.height + bandPx * 2f),
            cornerRadius = CornerRadius(radius, radius),
            style = Stroke(width = strokePx),
        )
    }
}
