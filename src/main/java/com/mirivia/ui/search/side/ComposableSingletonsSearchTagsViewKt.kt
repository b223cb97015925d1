/*
 * Holds one shared composable lambda that draws a rounded Add symbol at the app's medium size,
 * tinted with the theme's primary color.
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

internal object ComposableSingletonsSearchTagsViewKt {
    val addIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = MaterialSymbols.Rounded.Add,
            contentDescription = "Add",
            modifier = Modifier.size(AppUISize.medium),
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}
