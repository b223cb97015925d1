package com.mirivia.ui.paste.panel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Tracks whether the pointer has recently been active over the owner. Any pointer event marks
 * it active; it is cleared after the hold delay passes without further events, or right away
 * when the pointer exits.
 */
internal class PointerActivity {
    var isRecentlyActive by mutableStateOf(false)
        private set

    /**
     * Keyed on hold, so changing the duration restarts tracking.
     */
    fun tracking(hold: Duration): Modifier = Modifier.pointerInput(hold) {
        // Scope for the timers, which end when this input block is cancelled.
        coroutineScope {
            var delayedExit: Job? = null
            awaitPointerEventScope {
                while (true) {
                    // The Initial pass sees each event before descendants handle it.
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                    if (event.type == PointerEventType.Exit) {
                        delayedExit?.cancel()
                        isRecentlyActive = false
                    } else {
                        isRecentlyActive = true
                        // Restart the timer so the hold is measured from the latest event, not the
                        // first.
                        delayedExit?.cancel()
                        delayedExit =
                            launch {
                                delay(hold)
                                isRecentlyActive = false
                            }
                    }
                }
            }
        }
    }
}
