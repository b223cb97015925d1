/*
 * Declares what the pairing UI relies on: session and acceptance-window state exposed as
 * StateFlows, plain calls to open, renew and close that window, and suspending session actions
 * that return PairingV3UiResult or a Boolean.
 */
package com.mirivia.ui.devices

import com.mirivia.pairing.v3.PairingSessionUiState
import kotlinx.coroutines.flow.StateFlow

internal interface PairingV3UiController {
    val sessions: StateFlow<List<PairingSessionUiState>>

    val acceptanceOpenUntil: StateFlow<Long?>

    val acceptanceLocked: StateFlow<Boolean>

    fun openAcceptanceWindow()

    fun renewAcceptanceWindow()

    fun closeAcceptanceWindow()

    suspend fun startPairing(peerAppInstanceId: String): PairingV3UiResult

    suspend fun submitPin(
        sessionId: String,
        pin: String,
    ): PairingV3UiResult

    suspend fun recover(sessionId: String): PairingV3UiResult

    suspend fun reject(sessionId: String): Boolean

    suspend fun cancel(sessionId: String): Boolean

    /**
     * Non-suspending form of cancel, callable from code that cannot suspend, such as
     * PairingV3SessionDisposer.dispose.
     */
    fun cancelDetached(sessionId: String)

    suspend fun dismiss(sessionId: String): Boolean
}
