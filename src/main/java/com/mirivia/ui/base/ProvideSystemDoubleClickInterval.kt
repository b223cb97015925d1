/*
 * Reads the desktop's multi-click interval once. When the desktop reports one, it provides a view
 * configuration that copies the current one except for the double-tap timeout.
 */
package com.mirivia.ui.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import java.awt.Toolkit

/**
 * Runs [content] with the desktop's double-click interval as Compose's double-tap timeout, so a
 * double click counts as it does elsewhere on the system; Compose's own timeout stays when the
 * desktop reports none.
 */
@Composable
fun ProvideSystemDoubleClickInterval(content: @Composable () -> Unit) {
    // as? Int yields null when the property is absent or not an Int; remember keeps the first
    // reading, so a later change to the system setting is not seen.
    val interval = remember { Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval") as? Int }
    val base = LocalViewConfiguration.current
    if (interval == null) {
        content()
        return
    }
    val configuration =
        remember(base, interval) {
            // Delegation forwards every other setting to the outer configuration; for example, an
            // interval of 500 gives a 500 ms timeout.
            object : ViewConfiguration by base {
                override val doubleTapTimeoutMillis: Long = interval.toLong()
            }
        }
    CompositionLocalProvider(LocalViewConfiguration provides configuration, content = content)
}
