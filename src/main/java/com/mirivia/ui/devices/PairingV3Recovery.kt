/*
 * Recovery choices for the pairing dialog; NONE is the dialog state's default.
 */
package com.mirivia.ui.devices

enum class PairingV3Recovery {
    NONE,
    RETRY_START,
    REFRESH_OFFER,
    RETRY_COMMIT,
    RESTART,
}
