/*
 * Holds the side search window's content as one lambda, created once and exposed as a static
 * field.
 */
package com.mirivia.ui

import androidx.compose.runtime.Composable

import com.mirivia.ui.search.side.SideSearchWindowContent

object ComposableSingletonsSearchWindow {

    @JvmField
    val searchWindowContent: @Composable () -> Unit = {
        SideSearchWindowContent()
    }
}
