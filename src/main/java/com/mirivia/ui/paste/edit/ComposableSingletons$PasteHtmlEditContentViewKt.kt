/*
 * Holds seven composable lambdas, each drawing one rounded Material Symbols icon with a fixed
 * content description: bold, italic, underline, strikethrough, undo, redo and cancel. As vals on
 * an object, each lambda is built once and the same instance is returned on every read, so a
 * caller passing one as a slot gets a stable reference.
 */
package com.mirivia.ui.paste.edit

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.composables.icons.materialsymbols.MaterialSymbols
import com.composables.icons.materialsymbols.rounded.Close
import com.composables.icons.materialsymbols.rounded.Format_bold
import com.composables.icons.materialsymbols.rounded.Format_italic
import com.composables.icons.materialsymbols.rounded.Format_strikethrough
import com.composables.icons.materialsymbols.rounded.Format_underlined
import com.composables.icons.materialsymbols.rounded.Redo
import com.composables.icons.materialsymbols.rounded.Undo

@Suppress("ktlint", "detekt")
object `ComposableSingletons$PasteHtmlEditContentViewKt` {

    /**
     * The contentDescription strings are what accessibility services read aloud, so changing them
     * alters the spoken label, not the drawn glyph.
     */
    internal val boldIcon = @Composable { Icon(imageVector = MaterialSymbols.Rounded.Format_bold, contentDescription = "bold") }

    internal val italicIcon = @Composable { Icon(imageVector = MaterialSymbols.Rounded.Format_italic, contentDescription = "italic") }

    internal val underlineIcon = @Composable { Icon(imageVector = MaterialSymbols.Rounded.Format_underlined, contentDescription = "underline") }

    internal val strikethroughIcon = @Composable { Icon(imageVector = MaterialSymbols.Rounded.Format_strikethrough, contentDescription = "strikethrough") }

    internal val undoIcon = @Composable { Icon(imageVector = MaterialSymbols.Rounded.Undo, contentDescription = "undo") }

    internal val redoIcon = @Composable { Icon(imageVector = MaterialSymbols.Rounded.Redo, contentDescription = "redo") }

    /**
     * The glyph is the Close mark while the spoken label is cancel.
     */
    internal val cancelIcon = @Composable { Icon(imageVector = MaterialSymbols.Rounded.Close, contentDescription = "cancel") }
}
