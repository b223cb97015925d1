package com.mirivia.plugin

import com.mirivia.platform.Platform

/**
 * The current host environment a plugin must be compatible with.
 *
 * @property runtimes runner kinds the host can execute.
 * @property appVersion app version, parsed as semver.
 * @property platform current platform.
 */
data class PluginEnvironment(
    val platform: Platform,
    val appVersion: String,
    val runtimes: Set<String>,
) {
    /**
     * Runtime values are matched against the manifest's runtime by exact string comparison.
     */
    companion object {
        const val RUNTIME_PROCESS = "process"
    }
}
