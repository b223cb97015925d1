// Stand-in icons (see MaterialSymbols.kt): one solid placeholder shape each.
package com.composables.icons.materialsymbols.rounded

import androidx.compose.ui.graphics.vector.ImageVector
import com.composables.icons.materialsymbols.MaterialSymbols
import com.composables.icons.materialsymbols.PlaceholderShape
import com.composables.icons.materialsymbols.placeholderIcon

/**
 * Unlike the real library, where each icon has its own glyph, icons here share shapes: Add,
 * Extension and Format_strikethrough all draw the same diamond and cannot be told apart on screen.
 */
val MaterialSymbols.Rounded.Add: ImageVector by lazy { placeholderIcon("Rounded.Add", PlaceholderShape.DIAMOND) }

val MaterialSymbols.Rounded.Close: ImageVector by lazy { placeholderIcon("Rounded.Close", PlaceholderShape.TRIANGLE) }

val MaterialSymbols.Rounded.Content_paste: ImageVector by lazy { placeholderIcon("Rounded.Content_paste", PlaceholderShape.SQUARE) }

val MaterialSymbols.Rounded.Extension: ImageVector by lazy { placeholderIcon("Rounded.Extension", PlaceholderShape.DIAMOND) }

val MaterialSymbols.Rounded.Folder: ImageVector by lazy { placeholderIcon("Rounded.Folder", PlaceholderShape.SQUARE) }

val MaterialSymbols.Rounded.Format_bold: ImageVector by lazy { placeholderIcon("Rounded.Format_bold", PlaceholderShape.SQUARE) }

val MaterialSymbols.Rounded.Format_italic: ImageVector by lazy { placeholderIcon("Rounded.Format_italic", PlaceholderShape.TRIANGLE) }

val MaterialSymbols.Rounded.Format_strikethrough: ImageVector by lazy { placeholderIcon("Rounded.Format_strikethrough", PlaceholderShape.DIAMOND) }

val MaterialSymbols.Rounded.Format_underlined: ImageVector by lazy { placeholderIcon("Rounded.Format_underlined", PlaceholderShape.CIRCLE) }

val MaterialSymbols.Rounded.Redo: ImageVector by lazy { placeholderIcon("Rounded.Redo", PlaceholderShape.TRIANGLE) }

val MaterialSymbols.Rounded.Refresh: ImageVector by lazy { placeholderIcon("Rounded.Refresh", PlaceholderShape.CIRCLE) }

val MaterialSymbols.Rounded.Search: ImageVector by lazy { placeholderIcon("Rounded.Search", PlaceholderShape.CIRCLE) }

val MaterialSymbols.Rounded.Settings: ImageVector by lazy { placeholderIcon("Rounded.Settings", PlaceholderShape.CIRCLE) }

val MaterialSymbols.Rounded.Undo: ImageVector by lazy { placeholderIcon("Rounded.Undo", PlaceholderShape.TRIANGLE) }
