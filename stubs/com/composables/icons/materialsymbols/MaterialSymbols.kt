// Stand-in for the Material Symbols icon library (com.composables.icons.materialsymbols), which no
// registry here serves. Each icon the project imports is a plain placeholder: one solid shape,
// drawn in the tint the caller gives. No real icon art is drawn or fetched.
package com.composables.icons.materialsymbols

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

object MaterialSymbols {
    object Rounded
}

/** Placeholder shapes on the 24x24 icon grid. */
enum class PlaceholderShape(
    val pathData: String,
) {
    CIRCLE("M12 4a8 8 0 1 1 0 16a8 8 0 1 1 0 -16z"),
    SQUARE("M5 5h14v14h-14z"),
    TRIANGLE("M12 4l8 15h-16z"),
    DIAMOND("M12 3l9 9l-9 9l-9 -9z"),
}

/**
 * Builds every stub icon; unlike the real library, icons given the same shape render identically.
 */
fun placeholderIcon(
    name: String,
    shape: PlaceholderShape,
): ImageVector =
    ImageVector
        .Builder(name = name, defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f)
        .addPath(pathData = PathParser().parsePathString(shape.pathData).toNodes(), fill = SolidColor(Color.Black))
        .build()
