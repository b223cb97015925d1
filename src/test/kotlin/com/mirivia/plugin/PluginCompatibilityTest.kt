/*
 * Runs checkPluginCompatibility against one fixed environment: Linux on aarch64, app version
 * 1.0.0-beta, and only the process runtime. Each test varies one valid manifest with copy. A null
 * result means compatible; otherwise one problem comes back. The tests pin down which rule reports
 * what, and that manifest validation comes before the runtime check.
 */
package com.mirivia.plugin

import com.mirivia.platform.Platform
import kotlin.test.Test
import kotlin.test.assertEquals

class PluginCompatibilityTest {
    private val environment =
        PluginEnvironment(Platform("linux", "aarch64", 64, "6.1"), "1.0.0-beta", setOf(PluginEnvironment.RUNTIME_PROCESS))

    private val manifest =
        PluginManifest(
            id = "p",
            version = "1.0.0",
            pasteTypes = listOf("text"),
            runtime = "process",
            platforms = mapOf("linux" to PluginPlatform(command = listOf("run"))),
            output = "text",
        )

    private fun problem(manifest: PluginManifest) = checkPluginCompatibility(manifest, environment)

    /**
     * Only the Linux entry is varied, because it is the one matching the environment's OS.
     */
    private fun onLinux(platform: PluginPlatform) = problem(manifest.copy(platforms = mapOf("linux" to platform)))

    @Test
    fun archIsNormalizedAndNullAcceptsAny() {
        assertEquals(null, problem(manifest))
        // Names are compared after normalising, so a list with arm64 accepts the aarch64 host, and
        // a null arch list accepts any. An empty list is refused, and the problem reports the host
        // arch as arm64.
        assertEquals(null, onLinux(PluginPlatform(listOf("run"), arch = listOf("x86_64", "arm64"))))
        assertEquals(PluginProblem.UnsupportedArch("arm64"), onLinux(PluginPlatform(listOf("run"), arch = emptyList())))
    }

    @Test
    fun eachRuleReportsItsProblemAndInvalidManifestComesFirst() {
        assertEquals(PluginProblem.InvalidManifest("invalid id: .x"), problem(manifest.copy(id = ".x")))
        // A paste type list with no supported entry makes the manifest invalid.
        assertEquals(PluginProblem.InvalidManifest("no supported pasteTypes"), problem(manifest.copy(pasteTypes = listOf("svg"))))
        val action = PluginAction("a", mapOf("en" to "A"))
        assertEquals(PluginProblem.InvalidManifest("duplicate action id"), problem(manifest.copy(actions = listOf(action, action))))
        // A malformed manifest is reported as invalid even when its runtime is unknown too.
        assertEquals(
            PluginProblem.InvalidManifest("invalid version: x"),
            problem(manifest.copy(version = "x", runtime = "wasm")),
        )
        assertEquals(PluginProblem.UnsupportedRuntime("wasm"), problem(manifest.copy(runtime = "wasm")))
        // With no entry for the host OS, the problem names that OS as Linux.
        assertEquals(
            PluginProblem.UnsupportedPlatform("Linux"),
            problem(manifest.copy(platforms = mapOf("macos" to PluginPlatform(listOf("run"))))),
        )
        assertEquals(PluginProblem.InvalidManifest("platforms.linux.command is empty"), onLinux(PluginPlatform(listOf(" "))))
        // The app's -beta suffix is dropped, so 1.0.0-beta meets a minimum of 1.0.0.
        assertEquals(null, problem(manifest.copy(minAppVersion = "1.0.0")))
        assertEquals(PluginProblem.AppTooOld("1.0.1"), problem(manifest.copy(minAppVersion = "1.0.1")))
        assertEquals(PluginProblem.UnsupportedOutput("html"), problem(manifest.copy(output = "html")))
    }
}
