/*
 * Defines the always-on-top search window and the flag that shows and hides it. SearchWindowState
 * starts visible and can only be hidden here, and SearchWindow composes a window whose visibility
 * follows that flag. While the window is visible it brings itself forward. It then watches its own
 * focus and every mouse press in the program, handing both to a focus session that decides when to
 * hide it.
 */
package com.mirivia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.rememberWindowState
import java.awt.AWTEvent
import java.awt.Component
import java.awt.EventQueue
import java.awt.Toolkit
import java.awt.event.AWTEventListener
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.awt.event.WindowFocusListener
import javax.swing.SwingUtilities
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.compose.koinInject

/**
 * Whether the search window shows: it does from the start until a paste, a focus loss or a press
 * outside it hides it.
 */
class SearchWindowState {
    private val _visible = MutableStateFlow(true)
    val visible: StateFlow<Boolean> = _visible.asStateFlow()

    fun hide() {
        _visible.value = false
    }
}

/**
 * The search window: an undecorated window over the others holding the search content. Each
 * showing runs one [SearchWindowFocusSession], which hides the window when it loses the focus or
 * a press lands in another window of the program.
 */
@Composable
fun SearchWindow() {
    val searchWindowState = koinInject<SearchWindowState>()
    val visible by searchWindowState.visible.collectAsState()
    // Closing only hides the window; it stays in the composition.
    Window(
        onCloseRequest = searchWindowState::hide,
        visible = visible,
        title = "MiriVia Search",
        undecorated = true,
        alwaysOnTop = true,
        state = rememberWindowState(position = WindowPosition(Alignment.Center), size = DpSize(480.dp, 560.dp)),
    ) {
        // Leaving this branch on hide disposes the effects below and forgets the session, so each
        // showing gets a new session and fresh listeners.
        if (visible) {
            val session = remember { SearchWindowFocusSession() }
            LaunchedEffect(session) {
                session.activate {
                    window.toFront()
                    window.requestFocus()
                    // True when the window became focused within one second, checked every 20 ms;
                    // withTimeoutOrNull gives null on timeout, which makes the result false.
                    withTimeoutOrNull(ACTIVATION_TIMEOUT_MS) { while (!window.isFocused) delay(FOCUS_POLL_MS) } != null
                }
            }
            DisposableEffect(session) {
                val focusListener =
                    object : WindowFocusListener {
                        override fun windowGainedFocus(e: WindowEvent) = session.onFocusGained(true)

                        override fun windowLostFocus(e: WindowEvent) =
                            session.onForegroundChanged(false) {
                                // invokeLater runs the check after events already queued, such as
                                // focus coming back, and the window is hidden only if it is still
                                // unfocused then.
                                session.deferFocusLoss({ EventQueue.invokeLater(it) }, { !window.isFocused }, searchWindowState::hide)
                            }
                    }
                val pressListener =
                    AWTEventListener { event ->
                        val source = event.source as? Component
                        // The toolkit listener sees presses in every window of the program; a
                        // press whose root is this window is ignored.
                        if (event.id == MouseEvent.MOUSE_PRESSED && source != null && SwingUtilities.getRoot(source) != window) {
                            session.deferOutsidePress({ EventQueue.invokeLater(it) }, { window.isVisible }, searchWindowState::hide)
                        }
                    }
                window.addWindowFocusListener(focusListener)
                Toolkit.getDefaultToolkit().addAWTEventListener(pressListener, AWTEvent.MOUSE_EVENT_MASK)
                // Both listeners are removed here; otherwise the toolkit-wide one would keep
                // reaching a closed session after the window hides.
                onDispose {
                    session.close()
                    window.removeWindowFocusListener(focusListener)
                    Toolkit.getDefaultToolkit().removeAWTEventListener(pressListener)
                }
            }
        }
        // The content is composed whether or not the window is visible.
        ComposableSingletonsSearchWindow.searchWindowContent()
    }
}

private const val ACTIVATION_TIMEOUT_MS = 1000L
private const val FOCUS_POLL_MS = 20L
