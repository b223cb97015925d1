/*
 * Holds one composable lambda that draws the rounded Add icon at the theme's medium size, tinted
 * with the primary color. Because it lives in an object, callers reuse a single stored lambda
 * instead of creating one on each use.
 */
package com.mirivia.ui.search.side

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.composables.icons.materialsymbols.MaterialSymbols
import com.composables.icons.materialsymbols.rounded.Add
import com.mirivia.ui.theme.AppUISize

internal object `ComposableSingletons$SearchTagsViewKt` {
    // "Add" icon tinted with the primary color
    internal val addIcon: @Composable () -> Unit = {
        Icon(
            imageVector = MaterialSymbols.Rounded.Add,
            contentDescription = "Add",
            modifier = Modifier.size(AppUISize.medium),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
