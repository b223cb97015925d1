/*
 * Holds Compose-observable state for a v3 pairing dialog and runs its start, PIN submit, retry and
 * cancel actions in coroutines. Start, submit and retry go through dispatchAction, which sets
 * isLoading, runs the controller call with ordinary exceptions turned into a FAILED error, and
 * lets applyResult copy the outcome into uiError and recovery. An incorrect PIN with a
 * REFRESH_OFFER recovery is instead shown for a delay, followed by a session recover.
 */
package com.mirivia.ui.devices

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.mirivia.pairing.v3.PairingSessionUiState
import com.mirivia.sync.SyncManager
import com.mirivia.sync.V3Pin
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PairingV3DialogState(
    private val appInstanceId: String,
    private val controller: PairingV3UiController,
    private val syncManager: SyncManager,
    private val coroutineScope: CoroutineScope,
    private val incorrectPinFeedbackDuration: Duration = INCORRECT_PIN_FEEDBACK_DURATION,
) {

    var isLoading by mutableStateOf(false)
        private set

    var uiError: PairingV3UiError? by mutableStateOf(null)
        private set

    var recovery: PairingV3Recovery by mutableStateOf(PairingV3Recovery.NONE)
        private set

    /**
     * Incremented once after every incorrect-PIN auto refresh, whether or not the refresh
     * succeeds; it changes nowhere else.
     */
    var inputResetGeneration by mutableIntStateOf(0)
        private set

    fun resetFeedback() {
        uiError = null
        recovery = PairingV3Recovery.NONE
    }

    fun startPairing() {
        dispatchAction { controller.startPairing(appInstanceId) }
    }

    fun submitPin(
        sessionId: String,
        pin: String,
    ) {
        dispatchAction(autoRefreshIncorrectPinSessionId = sessionId) {
            controller.submitPin(sessionId, V3Pin(pin))
        }
    }

    fun retry(sessionId: String?) {
        when (recovery) {
            PairingV3Recovery.RETRY_START -> {
                startPairing()
            }

            PairingV3Recovery.REFRESH_OFFER,
            PairingV3Recovery.RETRY_COMMIT,
            -> {
                // With a null sessionId these recoveries do nothing, and isLoading stays
                // unchanged.
                sessionId?.let { dispatchAction { controller.recover(it) } }
            }

            PairingV3Recovery.NONE -> {
                // No recovery action is available.
            }
        }
    }

    fun cancel(session: PairingSessionUiState?) {
        // Cancel does not set isLoading itself, so several cancels can run at once.
        if (isLoading) return
        coroutineScope.launch {
            if (session != null) {
                // Terminal sessions are dismissed and live ones cancelled; ignoreVerify runs
                // afterwards even when session is null.
                if (session.state.isTerminal()) {
                    controller.dismiss(session.sessionId)
                } else {
                    controller.cancel(session.sessionId)
                }
            }
            syncManager.ignoreVerify(appInstanceId)
        }
    }

    private fun dispatchAction(
        autoRefreshIncorrectPinSessionId: String? = null,
        action: suspend () -> PairingV3UiResult,
    ) {
        // A second action is dropped while one is in flight, because isLoading is cleared only in
        // applyResult.
        if (isLoading) return
        isLoading = true
        uiError = null
        coroutineScope.launch {
            val result = executeAction(action)
            // An incorrect PIN with a refreshable offer is shown briefly, then the offer is refreshed.
            val hasAutoRefresh =
                autoRefreshIncorrectPinSessionId != null &&
                    result is PairingV3UiResult.Error &&
                    result.reason == PairingV3UiError.INCORRECT_PIN &&
                    result.recovery == PairingV3Recovery.REFRESH_OFFER
            if (hasAutoRefresh) {
                // isLoading stays true through the delay and the recover call, so other actions
                // are ignored until the refreshed result is applied.
                autoRefreshAfterIncorrectPin(requireNotNull(autoRefreshIncorrectPinSessionId))
            } else {
                applyResult(result)
            }
        }
    }

    private suspend fun executeAction(action: suspend () -> PairingV3UiResult): PairingV3UiResult = try {
        action()
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (_: Exception) {
        PairingV3UiResult.Error(
            reason = PairingV3UiError.FAILED,
        )
    }

    private suspend fun autoRefreshAfterIncorrectPin(sessionId: String) {
        // recovery is cleared so no retry is offered while the automatic refresh is pending.
        uiError = PairingV3UiError.INCORRECT_PIN
        recovery = PairingV3Recovery.NONE
        delay(incorrectPinFeedbackDuration)

        uiError = null
        val refreshResult = executeAction { controller.recover(sessionId) }
        // Bumped before applying the result, so the PIN input resets even when the refresh returns
        // an error.
        inputResetGeneration += 1
        applyResult(refreshResult)
    }

    private fun applyResult(result: PairingV3UiResult) {
        isLoading = false
        when (result) {
            is PairingV3UiResult.SessionReady -> {
                resetFeedback()
            }

            PairingV3UiResult.Paired -> {
                completePairing()
            }

            is PairingV3UiResult.Error -> {
                uiError = result.reason
                recovery = result.recovery
            }
        }
    }

    private fun completePairing() {
        resetFeedback()
        // Verification is skipped and a sync refresh is requested for this instance only.
        syncManager.ignoreVerify(appInstanceId)
        syncManager.refresh(listOf(appInstanceId))
    }
}
