/*
 * Holds the undo, redo and cancel icon lambdas, matching the same three in the HTML edit set. Each
 * is built once as an object val and reused on every read.
 */
package com.mirivia.ui.paste.edit

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.composables.icons.materialsymbols.MaterialSymbols
import com.composables.icons.materialsymbols.rounded.Close
import com.composables.icons.materialsymbols.rounded.Redo
import com.composables.icons.materialsymbols.rounded.Undo

@Suppress("ktlint", "detekt")
object `ComposableSingletons$PasteTextEditContentViewKt` {

    internal val undoIcon = @Composable { Icon(imageVector = MaterialSymbols.Rounded.Undo, contentDescription = "undo") }

    internal val redoIcon = @Composable { Icon(imageVector = MaterialSymbols.Rounded.Redo, contentDescription = "redo") }

    /**
     * The Close glyph is drawn, but the spoken label is cancel.
     */
    internal val cancelIcon = @Composable { Icon(imageVector = MaterialSymbols.Rounded.Close, contentDescription = "cancel") }
}
