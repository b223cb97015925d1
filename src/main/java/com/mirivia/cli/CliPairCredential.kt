package com.mirivia.cli

/**
 * Wire names of the pairing-challenge protocol revisions the CLI uses.
 */
object CliPairCredential {
    /**
     * These strings are sent as-is, so editing either value breaks compatibility with the other
     * side.
     */
    const val V2_SAS = "v2-sas"
    const val V3_PIN = "v3-pin"
}
