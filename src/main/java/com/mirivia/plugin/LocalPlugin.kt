package com.mirivia.plugin

import okio.Path

/**
 * A folder under the plugins directory as the last scan found it.
 *
 * @property manifest null when manifest.json is missing or does not parse; [problem] then says why.
 * @property missingRequirements executables the platform entry requires that were not found.
 * @property enabled the stored state, for this manifest version only.
 */
data class LocalPlugin(
    val directory: Path,
    val manifest: PluginManifest?,
    val problem: PluginProblem?,
    val missingRequirements: List<String>,
    val enabled: Boolean,
) {
    /** Switched on and able to run here: a manifest, no problem and nothing missing. */
    val runnable: Boolean
        get() = enabled && manifest != null && problem == null && missingRequirements.isEmpty()

    /** The manifest's entry for this platform, null when there is none. */
    fun platform(environment: PluginEnvironment): PluginPlatform? =
        pluginPlatformKey(environment.platform)?.let { manifest?.platforms?.get(it) }
}
