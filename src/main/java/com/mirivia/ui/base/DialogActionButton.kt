/*
 * Draws a dialog's action button, choosing a filled Material button or a text button by the given
 * type.
 */
package com.mirivia.ui.base

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** FILLED is the dialog's main action, TEXT a secondary one such as cancel. */
enum class DialogButtonType {
    FILLED,
    TEXT,
}

@Composable
fun DialogActionButton(
    text: String,
    type: DialogButtonType,
    onClick: () -> Unit,
) {
    // The when covers every type, so a new type needs its own branch here.
    when (type) {
        DialogButtonType.FILLED -> Button(onClick = onClick) { Text(text) }
        DialogButtonType.TEXT -> TextButton(onClick = onClick) { Text(text) }
    }
}
