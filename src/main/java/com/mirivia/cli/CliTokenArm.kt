/*
 * Parses the pairing token request's arm query parameter into a command for the acceptance window.
 */
package com.mirivia.cli

/**
 * What `GET /pair/token?arm=…` does to the acceptance window: open it, renew (extend) an open one,
 * or close it.
 */
enum class CliTokenArm {
    OPEN,
    RENEW,
    CLOSE,
    ;

    companion object {
        /** "open", "renew" or "close"; anything else, or no parameter, gives null. */
        fun fromQuery(value: String?): CliTokenArm? = entries.find { it.name.equals(value, ignoreCase = true) }
    }
}
