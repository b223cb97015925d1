package com.mirivia.plugin

import kotlinx.serialization.Serializable

/**
 * A manifest's entry for one platform, keyed by "macos", "windows", "linux", "ios" or "android".
 *
 * @property command the program and its arguments; a relative program path with a separator is
 *   taken from the plugin folder.
 * @property arch accepted architectures; null accepts any.
 * @property requires executables that must be on the PATH.
 */
@Serializable
data class PluginPlatform(
    val command: List<String> = emptyList(),
    val arch: List<String>? = null,
    val requires: List<String> = emptyList(),
)
