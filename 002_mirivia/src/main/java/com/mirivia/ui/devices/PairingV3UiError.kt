package com.mirivia.ui.devices

internal enum class PairingV3UiError {
    PIN_EXPIRED,
    INCORRECT_PIN,
    NETWORK_FAILURE,
    NOT_ACCEPTING,
    REJECTED,
    CANCELLED,
    SESSION_EXPIRED,
    RATE_LIMITED,
    CAPACITY_EXCEEDED,
    UNSUPPORTED,
    IDENTITY_INVALID,
    FAILED,
}
