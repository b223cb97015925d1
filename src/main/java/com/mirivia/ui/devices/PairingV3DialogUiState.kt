/*
 * Holds the pairing dialog's display state, and every field has a default.
 */
package com.mirivia.ui.devices

data class PairingV3DialogUiState(
    val isLoading: Boolean = false,
    val uiError: PairingV3UiError? = null,
    val recovery: PairingV3Recovery = PairingV3Recovery.NONE,
    val inputResetGeneration: Int = 0,
)
