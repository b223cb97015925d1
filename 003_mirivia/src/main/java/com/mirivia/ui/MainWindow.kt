package com.mirivia.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Window

/**
 * The main window; closing it runs [onCloseRequest], which exits the program.
 */
@Composable
fun MainWindow(onCloseRequest: () -> Unit) {
    Window(onCloseRequest = onCloseRequest, title = "MiriVia") {
    }
}
