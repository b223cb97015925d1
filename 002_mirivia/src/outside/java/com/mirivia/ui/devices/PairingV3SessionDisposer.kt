/*
 * Acts as a Compose disposable-effect result that, when disposed, cancels the session
 * latestActiveInitiatorSession picks from the controller's current sessions for this app instance
 * id.
 */
package com.mirivia.ui.devices

import androidx.compose.runtime.DisposableEffectResult

internal class PairingV3SessionDisposer(
    private val controller: PairingV3UiController,
    private val appInstanceId: String,
) : DisposableEffectResult {
    override fun dispose() {
        // dispose cannot suspend, so the non-suspending cancelDetached is used, and nothing is
        // cancelled when no session is found.
        latestActiveInitiatorSession(controller.sessions.value, appInstanceId)?.let {
            controller.cancelDetached(it.sessionId)
        }
    }
}
