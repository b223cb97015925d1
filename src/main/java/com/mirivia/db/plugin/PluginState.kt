/*
 * Holds one plugin's stored record: its version, enabled flag, source and install time.
 */
package com.mirivia.db.plugin

data class PluginState(
    val id: String,
    val version: String,
    val enabled: Boolean,
    val source: String,
    val installedAt: Long,
) {
    companion object {
        const val SOURCE_LOCAL = "local"
    }
}
