/*
 * Keeps an empty composable lambda that emits nothing when invoked.
 */
package com.mirivia.ui.settings

import androidx.compose.runtime.Composable

internal val emptyContent: @Composable () -> Unit =
    @Composable {
    }
