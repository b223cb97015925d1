package com.mirivia.ui.search.side

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.SelectableChipColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.mirivia.ui.theme.AppUISize

@Immutable
internal data class TagChipPalette(
    val accent: Color,
    val content: Color,
    val container: Color,
    val selectedContainer: Color,
    val restBorder: Color,
    val closeIcon: Color,
) {
    /**
     * Selected label and icons keep the resting content colour, so selection changes only the
     * container.
     */
    @Composable
    fun chipColors(): SelectableChipColors =
        FilterChipDefaults.filterChipColors(
            // Resting container + label tone.
            containerColor = container,
            labelColor = content,
            iconColor = content,
            // Pin the selected state to the palette as well.
            selectedContainerColor = selectedContainer,
            selectedLabelColor = content,
            selectedLeadingIconColor = content,
            selectedTrailingIconColor = content,
        )

    /** Border whose colour and width both animate towards the target for [edge]. */
    @Composable
    fun animatedBorder(edge: TagChipEdge): BorderStroke {
        // HOVERED and SELECTED share the accent colour and differ only in width.
        val targetColor = if (edge == TagChipEdge.REST) restBorder else accent
        val color by animateColorAsState(targetColor)
        // `when` over the whole enum keeps the rim thickness exhaustive: a new
        // edge state fails compilation here instead of silently picking a width.
        val targetWidth =
            when (edge) {
                TagChipEdge.REST -> AppUISize.tiny5X
                // Hovered is thicker than rest by exactly tiny6X.
                TagChipEdge.HOVERED -> AppUISize.tiny5X + AppUISize.tiny6X
                TagChipEdge.SELECTED -> AppUISize.tiny4X
            }
        val width by animateDpAsState(targetWidth)
        return BorderStroke(width, color)
    }

    /** A solid accent ledge drawn behind the pill, offset downwards by an animated
     * depth that is zero at rest. */
    @Composable
    fun animatedLip(edge: TagChipEdge): Modifier {
        // Passing the State itself rather than a delegated value means depth.value is read inside
        // the draw lambda, so each animation frame only redraws instead of recomposing.
        val depth = animateDpAsState(if (edge == TagChipEdge.REST) AppUISize.zero else AppUISize.tiny5X)
        // Keyed on the palette too so a changed accent is picked up.
        val lip: DrawScope.() -> Unit =
            remember(depth, this) {
                {
                    // Draw at the animated offset only while it's positive.
                    val dy = depth.value.toPx()
                    // At rest the depth settles to zero, so nothing is drawn once the return
                    // animation finishes.
                    if (dy > 0f) {
                        // Same size as the chip with half-height corners, shifted down by dy, so
                        // only a strip dy tall shows below the pill.
                        drawRoundRect(
                            color = accent,
                            topLeft = Offset(0f, dy),
                            size = size,
                            cornerRadius = CornerRadius(size.height / 2),
                        )
                    }
                }
            }
        return Modifier.drawBehind(lip)
    }
}
