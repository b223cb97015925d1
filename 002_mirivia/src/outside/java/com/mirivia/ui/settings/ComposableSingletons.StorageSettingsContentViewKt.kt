/*
 * Supplies the auto_cleanup_settings section header as a stored LazyItemScope lambda, with a top
 * padding of AppUISize.medium.
 */
package com.mirivia.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mirivia.ui.base.SectionHeader
import com.mirivia.ui.theme.AppUISize

internal val `lambda$513392143`: @Composable LazyItemScope.() -> Unit =
    @Composable {
        SectionHeader(
            title = "auto_cleanup_settings",
            topPadding = AppUISize.medium,
        )
    }
