/*
 * Reasons a plugin is unusable, each carrying the value at fault. Because the interface is sealed,
 * a when over it can cover every case without an else branch.
 */
package com.mirivia.plugin

/**
 * Why a plugin can't be switched on; [checkPluginCompatibility] and the scan report the first found.
 */
sealed interface PluginProblem {
    /**
     * These are data classes, so two problems with equal fields compare equal.
     */
    data class InvalidManifest(val detail: String) : PluginProblem

    /** A folder earlier in name order already uses this id. */
    data class DuplicateId(val id: String) : PluginProblem

    data class UnsupportedPlatform(val os: String) : PluginProblem

    data class UnsupportedArch(val arch: String) : PluginProblem

    data class AppTooOld(val minAppVersion: String) : PluginProblem

    data class UnsupportedRuntime(val runtime: String) : PluginProblem

    data class UnsupportedOutput(val output: String) : PluginProblem
}
