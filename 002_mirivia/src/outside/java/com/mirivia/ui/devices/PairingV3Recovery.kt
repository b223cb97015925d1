/*
 * Declares four pairing recovery cases, NONE among them, as enum constants.
 */
package com.mirivia.ui.devices

internal enum class PairingV3Recovery {
    NONE,
    RETRY_START,
    REFRESH_OFFER,
    RETRY_COMMIT,
}
