package com.mirivia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.window.Window
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.compose.koinInject

/**
 * Lets other windows bring the main window to the front.
 */
class MainWindowState {
    private val _showRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val showRequests: SharedFlow<Unit> = _showRequests.asSharedFlow()

    fun show() {
        _showRequests.tryEmit(Unit)
    }
}

/**
 * The main window; closing it runs [onCloseRequest], which exits the program.
 */
@Composable
fun MainWindow(onCloseRequest: () -> Unit) {
    val mainWindowState = koinInject<MainWindowState>()
    Window(onCloseRequest = onCloseRequest, title = "MiriVia") {
        LaunchedEffect(Unit) {
            mainWindowState.showRequests.collect {
                window.isVisible = true
                window.toFront()
            }
        }
    }
}
