/*
 * Checks how findMissingExecutables matches a plugin's required command names against PATH, extra
 * directories and, on Windows, PATHEXT suffixes. It returns the names it cannot find, in their
 * input order. Each test creates empty files in temporary directories, and the executable bit
 * decides which of them count on Unix.
 */
package com.mirivia.plugin

import java.io.File
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals

class PluginRequirementsTest {
    private val dir = Files.createTempDirectory("mirivia-path").toFile()
    private val extra = Files.createTempDirectory("mirivia-extra").toFile()

    private fun file(
        parent: File,
        name: String,
        executable: Boolean,
    ) = File(parent, name).apply {
        writeText("")
        setExecutable(executable)
    }

    @Test
    fun onUnixOnlyExecutableFilesOnThePathOrExtraDirsCount() {
        file(dir, "tool", executable = true)
        file(dir, "plain", executable = false)
        file(extra, "brewed", executable = true)
        // The "/nowhere" entry must be skipped without error, so only dir is searched.
        val env = mapOf("PATH" to "/nowhere${File.pathSeparator}${dir.path}")
        val requires = listOf("tool", "plain", "brewed", "absent", "${dir.path}/tool", "./tool")
        assertEquals(
            listOf("plain", "brewed", "absent", "./tool"),
            findMissingExecutables(requires, env, isWindows = false),
        )
        assertEquals(
            listOf("plain", "absent", "./tool"),
            findMissingExecutables(requires, env, isWindows = false, extraDirs = listOf(extra.path)),
        )
    }

    @Test
    fun onWindowsThePathKeyIgnoresCaseAndNamesTakePathextSuffixes() {
        // Windows has no executable bit: any file counts.
        file(dir, "tool.EXE", executable = false)
        // The key is spelled "Path", and PATHEXT mixes "EXE" with ".CMD", so both suffix forms
        // must work.
        val env = mapOf("Path" to "/nowhere;${dir.path}", "PATHEXT" to "EXE;.CMD")
        // "tool" matches tool.EXE through the suffix and "tool.EXE" matches directly, but
        // "tool.bat" stays missing because BAT is not in PATHEXT.
        assertEquals(
            listOf("tool.bat", "other"),
            findMissingExecutables(listOf("tool", "tool.EXE", "tool.bat", "other"), env, isWindows = true),
        )
    }
}
