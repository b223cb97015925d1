/*
 * Reports which required executable names cannot be resolved to files, searching PATH plus any
 * extra directories. `pluginExtraPathDirs` supplies Homebrew-style directories on macOS that a
 * caller can pass as `extraDirs`. `findMissingExecutables` builds one de-duplicated directory list
 * and checks each candidate through `isExecutableFile`.
 */
package com.mirivia.plugin

import com.mirivia.platform.Platform
import java.io.File

internal fun pluginExtraPathDirs(platform: Platform): List<String> =
    if (platform.isMacos()) {
        listOf("/opt/homebrew/bin", "/usr/local/bin")
    } else {
        emptyList()
    }

internal fun findMissingExecutables(
    requires: List<String>,
    env: Map<String, String> = System.getenv(),
    isWindows: Boolean = File.separatorChar == '\\',
    extraDirs: List<String> = emptyList(),
): List<String> {
    // The key is matched ignoring case, so a "Path" entry is found too. With no PATH entry, only
    // `extraDirs` are searched.
    val pathValue = env.entries.firstOrNull { it.key.equals("PATH", ignoreCase = true) }?.value
    val pathSeparator = if (isWindows) ';' else File.pathSeparatorChar
    val dirs =
        (pathValue?.split(pathSeparator)?.map { it.trim().removeSurrounding("\"") }?.filter { it.isNotBlank() }
            ?: emptyList()) + extraDirs
    val distinctDirs = dirs.distinct()
    val pathext =
        env.entries.firstOrNull { it.key.equals("PATHEXT", ignoreCase = true) }?.value ?: ".COM;.EXE;.BAT;.CMD"
    // Entries without a leading dot get one, so "exe" becomes ".exe".
    val winExts = pathext.split(';').map { it.trim() }.filter { it.isNotBlank() }.map { if (it.startsWith('.')) it else ".$it" }

    // Returns the unresolved names in input order, keeping any duplicates from `requires`.
    return requires.filterNot { name ->
        val candidates =
            if (name.contains('/') || name.contains('\\')) {
                // A name containing a slash or backslash is checked as given, without searching
                // any directory.
                listOf(File(name))
            } else {
                distinctDirs.map { File(it, name) }
            }
        // On Windows a name without a known extension is tried with every PATHEXT suffix
        val suffixes =
            if (isWindows) {
                if (winExts.any { name.endsWith(it, ignoreCase = true) }) listOf("") else winExts
            } else {
                listOf("")
            }
        // Each suffix is appended to the path text, so directory "C:\bin", name "git" and ".EXE"
        // give "C:\bin\git.EXE".
        candidates.any { basePath -> suffixes.any { suffix -> isExecutableFile(File(basePath.path + suffix), isWindows) } }
    }
}

// Windows has no executable bit, so any existing file counts there
private fun isExecutableFile(
    file: File,
    isWindows: Boolean,
): Boolean = file.isFile && (isWindows || file.canExecute())
