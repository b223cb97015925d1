/*
 * Gates dismissal of a search window on focus events, so nothing dismisses until the caller's
 * activation step has finished and the window has gained focus. activate runs that step in a
 * coroutine, and focus callbacks update shared state under the instance lock. The deferred checks
 * re-test that state when the queued work runs, and close ends the session for good.
 */
package com.mirivia.ui

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SearchWindowFocusSession {
    /**
     * Only close sets this and nothing sets it back, so a closed session ignores every later
     * event.
     */
    private var active = true
    private var gainedFocus = false
    private var activationCompleted = false

    // Bumped on every focus gain so a deferred focus loss can tell it has gone stale
    private var focusGeneration = 0
    private var activation: Job? = null

    suspend fun activate(activate: suspend () -> Boolean) = coroutineScope {
        // Started lazily so the job is stored in activation under the lock before it runs, which
        // lets close cancel it; if close already ran, the job is cancelled without ever starting.
        val startedActivation = launch(start = CoroutineStart.LAZY) {
            val isForeground = activate()
            synchronized(this@SearchWindowFocusSession) {
                // A result that arrives after close is dropped.
                if (!active) return@synchronized
                activationCompleted = true
                gainedFocus = isForeground
                if (isForeground) onFocusGained(true)
            }
        }
        synchronized(this@SearchWindowFocusSession) {
            if (active) {
                activation = startedActivation
                startedActivation.start()
            } else {
                startedActivation.cancel()
            }
        }
        startedActivation.join()
    }

    @Synchronized
    fun onFocusGained(isForeground: Boolean) {
        if (!active || !isForeground) return
        gainedFocus = true
        focusGeneration += 1
    }

    fun onForegroundChanged(
        isForeground: Boolean,
        onFocusLost: () -> Unit,
    ) {
        if (isForeground) {
            onFocusGained(true)
            return
        }

        val canLoseFocus =
            synchronized(this) {
                active && gainedFocus && activationCompleted
            }
        if (canLoseFocus) onFocusLost()
    }

    fun deferFocusLoss(
        enqueue: (() -> Unit) -> Unit,
        shouldDismiss: () -> Boolean,
        dismiss: () -> Unit,
    ) {
        // Captured now and compared when the queued block runs: a focus gain in between bumps
        // focusGeneration, for example from 3 to 4, and the loss is then ignored.
        val generation = synchronized(this) { focusGeneration }
        enqueue {
            synchronized(this@SearchWindowFocusSession) {
                val shouldDismissWindow =
                    active &&
                        activationCompleted &&
                        gainedFocus &&
                        generation == focusGeneration &&
                        shouldDismiss()
                if (shouldDismissWindow) {
                    // Closing first, still inside the lock, means a second queued dismissal sees
                    // active as false and does nothing.
                    close()
                    dismiss()
                }
            }
        }
    }

    fun deferOutsidePress(
        enqueue: (() -> Unit) -> Unit,
        shouldDismiss: () -> Boolean,
        dismiss: () -> Unit,
    ) {
        enqueue {
            synchronized(this@SearchWindowFocusSession) {
                if (active && shouldDismiss()) {
                    close()
                    dismiss()
                }
            }
        }
    }

    @Synchronized
    fun close() {
        active = false
        activation?.cancel()
    }
}
