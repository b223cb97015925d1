/*
 * Declares the pairing operations a devices screen can call. Session list and acceptance-window
 * state are exposed as StateFlows. The window is opened, renewed and closed with plain calls,
 * while session actions suspend and return either a result or a success flag.
 */
package com.mirivia.ui.devices

import com.mirivia.pairing.v3.PairingSessionUiState
import kotlinx.coroutines.flow.StateFlow

interface PairingV3UiController {
    val sessions: StateFlow<List<PairingSessionUiState>>
    val acceptanceOpenUntil: StateFlow<Long>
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
    suspend fun restart(sessionId: String, peerAppInstanceId: String): PairingV3UiResult
    suspend fun reject(sessionId: String): Boolean
    suspend fun cancel(sessionId: String): Boolean
    /**
     * Unlike cancel, this neither suspends nor returns anything, so it can be called where no
     * coroutine is available.
     */
    fun cancelDetached(sessionId: String)
    suspend fun dismiss(sessionId: String): Boolean
}
