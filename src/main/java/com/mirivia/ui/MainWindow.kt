/*
 * Builds the main window and a flow through which other code asks it to come forward.
 * MainWindowState emits a request on show(), and the window's effect collects those requests for
 * as long as the window is composed, making the window visible and raising it each time. The
 * content is the animated logo above the plugins view, on the app background with medium padding
 * and spacing.
 */
package com.mirivia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Window
import com.mirivia.ui.base.AnimatedMiriViaLogo
import com.mirivia.ui.extension.plugin.PluginsContentView
import com.mirivia.ui.theme.AppUIColors
import com.mirivia.ui.theme.AppUISize
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.compose.koinInject

/**
 * Lets other windows bring the main window to the front.
 */
class MainWindowState {
    /**
     * One buffered slot lets tryEmit succeed while the collector is busy; a request made while
     * nothing collects is dropped.
     */
    private val _showRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val showRequests: SharedFlow<Unit> = _showRequests.asSharedFlow()

    fun show() {
        _showRequests.tryEmit(Unit)
    }
}

/**
 * The main window: the brand mark over the plugins screen, the one settings screen. Closing it
 * runs [onCloseRequest], which exits the program.
 */
@Composable
fun MainWindow(onCloseRequest: () -> Unit) {
    val mainWindowState = koinInject<MainWindowState>()
    Window(onCloseRequest = onCloseRequest, title = "MiriVia") {
        // Keyed on Unit, the collection starts once and ends only when the window leaves the
        // composition.
        LaunchedEffect(Unit) {
            mainWindowState.showRequests.collect {
                // The window is made visible first, since toFront alone does not bring up a hidden
                // window.
                window.isVisible = true
                window.toFront()
            }
        }
        MaterialTheme {
            Column(
                modifier = Modifier.fillMaxSize().background(AppUIColors.generalBackground).padding(AppUISize.medium),
                verticalArrangement = Arrangement.spacedBy(AppUISize.medium),
            ) {
                AnimatedMiriViaLogo(size = AppUISize.huge)
                PluginsContentView()
            }
        }
    }
}
