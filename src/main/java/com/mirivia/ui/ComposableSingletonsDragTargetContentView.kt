/*
 * Holds one prebuilt composable lambda that draws a rounded content-paste icon, padded by the
 * app's medium size, so every caller reuses the same instance.
 */
package com.mirivia.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.composables.icons.materialsymbols.MaterialSymbols
import com.composables.icons.materialsymbols.rounded.Content_paste
import com.mirivia.ui.theme.AppUISize

object ComposableSingletonsDragTargetContentView {

    /**
     * The null contentDescription lets screen readers skip this decorative icon. The tint follows
     * the theme's onPrimaryContainer color.
     */
    @JvmField
    val contentPasteIcon: @Composable () -> Unit = {
        Icon(
            imageVector = MaterialSymbols.Rounded.Content_paste,
            contentDescription = null,
            modifier = Modifier.padding(AppUISize.medium),
            tint = MaterialTheme.colorScheme.onPrimaryContainer,
        )
    }
}
