/*
 * Decides whether a plugin manifest can run on the current host and reports only the first failure
 * it finds. checkPluginCompatibility first runs validateManifest's structural checks. It then
 * compares runtime, platform, architecture, launch command, minimum app version and output kind
 * against the PluginEnvironment, in that fixed order, so a manifest with several faults reports
 * whichever comes first. The two helpers turn host platform and architecture names into the keys
 * the manifest uses.
 */
package com.mirivia.plugin

import com.mirivia.platform.Platform
import io.github.z4kn4fein.semver.toVersionOrNull
import io.github.z4kn4fein.semver.withoutSuffixes

/**
 * The first character must be a letter or digit, and matches() needs the whole string to fit, so
 * "my.plugin-1" passes while "-x" and "a b" fail.
 */
private val PLUGIN_ID_REGEX = Regex("[A-Za-z0-9][A-Za-z0-9._-]*")

internal fun pluginPlatformKey(platform: Platform): String? =
    when {
        platform.isMacos() -> "macos"
        platform.isWindows() -> "windows"
        platform.isLinux() -> "linux"
        // iPhone and iPad share the single "ios" manifest key.
        platform.isIphone() || platform.isIpad() -> "ios"
        platform.isAndroid() -> "android"
        else -> null
    }

// Maps the different spellings of an architecture to one canonical name.
internal fun normalizePluginArch(arch: String): String =
    when (arch.lowercase()) {
        "aarch64", "arm64" -> "arm64"
        "x86_64", "amd64", "x64" -> "x64"
        else -> arch.lowercase()
    }

/**
 * Decides whether [manifest] can run in [environment]. Returns null when it
 * can, otherwise the first problem found.
 */
fun checkPluginCompatibility(
    manifest: PluginManifest,
    environment: PluginEnvironment,
): PluginProblem? {
    validateManifest(manifest)?.let { return it }

    if (manifest.runtime !in environment.runtimes) {
        return PluginProblem.UnsupportedRuntime(manifest.runtime)
    }

    val platformKey =
        pluginPlatformKey(environment.platform) ?: return PluginProblem.UnsupportedPlatform(
            environment.platform.displayName(),
        )
    // An unknown host and a manifest lacking this host's key both give the same
    // UnsupportedPlatform problem.
    val platform =
        manifest.platforms[platformKey]
            ?: return PluginProblem.UnsupportedPlatform(environment.platform.displayName())

    val hostArch = normalizePluginArch(environment.platform.arch)
    val archs = platform.arch
    // A null arch list accepts any architecture, but an empty list rejects every one, because
    // none() on an empty list is true. Both sides are normalized, so "aarch64" in the manifest
    // matches a host reporting "arm64".
    if (archs != null && archs.none { normalizePluginArch(it) == hostArch }) {
        return PluginProblem.UnsupportedArch(hostArch)
    }

    // Only the first element, the executable, must be non-blank.
    if (platform.command.isEmpty() || platform.command.first().isBlank()) {
        return PluginProblem.InvalidManifest("platforms.$platformKey.command is empty")
    }

    manifest.minAppVersion?.let { minVersion ->
        val requiredVersion = minVersion.toVersionOrNull(strict = false)
        // Suffixes are stripped only from the app version, so "2.1.0-beta" counts as 2.1.0 and
        // meets a minimum of "2.1.0". If the app version does not parse, the check is skipped.
        val currentVersion = environment.appVersion.toVersionOrNull(strict = false)?.withoutSuffixes()
        if (requiredVersion != null && currentVersion != null && currentVersion < requiredVersion) {
            return PluginProblem.AppTooOld(minVersion)
        }
    }

    if (PluginOutput.fromWireName(manifest.output) == null) {
        return PluginProblem.UnsupportedOutput(manifest.output)
    }

    return null
}

private fun validateManifest(manifest: PluginManifest): PluginProblem? {
    val invalidActionId =
        manifest.actions.firstOrNull { !PLUGIN_ID_REGEX.matches(it.id) }?.id
    return when {
        !PLUGIN_ID_REGEX.matches(manifest.id) -> {
            PluginProblem.InvalidManifest("invalid id: ${manifest.id}")
        }

        manifest.version.toVersionOrNull(strict = false) == null -> {
            PluginProblem.InvalidManifest("invalid version: ${manifest.version}")
        }

        manifest.minAppVersion != null &&
            manifest.minAppVersion.toVersionOrNull(strict = false) == null -> {
            PluginProblem.InvalidManifest("invalid minAppVersion: ${manifest.minAppVersion}")
        }

        manifest.supportedPasteTypes().isEmpty() -> {
            PluginProblem.InvalidManifest("no supported pasteTypes")
        }

        manifest.actions.any { it.id.isBlank() } -> {
            PluginProblem.InvalidManifest("blank action id")
        }

        // A blank id also fails the regex, but the earlier branch claims it and reports "blank
        // action id".
        invalidActionId != null -> {
            PluginProblem.InvalidManifest("invalid action id: $invalidActionId")
        }

        // The comparison is on exact, case-sensitive ids.
        manifest.actions.distinctBy { it.id }.size != manifest.actions.size -> {
            PluginProblem.InvalidManifest("duplicate action id")
        }

        manifest.actions.any { it.name.isEmpty() } -> {
            PluginProblem.InvalidManifest("action without name")
        }

        manifest.actions.any { action ->
            action.name.values.any { it.isBlank() }
        } -> {
            PluginProblem.InvalidManifest("blank action name")
        }

        else -> {
            null
        }
    }
}
