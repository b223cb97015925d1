package com.mirivia.plugin

import java.io.File

internal fun resolvePluginCommand(
    directory: File,
    command: List<String>,
): List<String> {
    if (command.isEmpty()) return emptyList()
    val executable = command.first()
    val resolved =
        if (!File(executable).isAbsolute && (executable.contains('/') || executable.contains('\\'))) {
            File(directory, executable).path
        } else {
            executable
        }
    return listOf(resolved) + command.drop(1)
}

internal fun configurePluginEnvironment(
    env: MutableMap<String, String>,
    cliBinaryPath: String?,
    language: String,
    action: String? = null,
    extraPathDirs: List<String> = emptyList(),
) {
    // Keys with these prefixes are dropped so the plugin does not inherit them from this JVM.
    env.keys.removeAll { it.startsWith("JAVA_MAIN_CLASS_") || it.startsWith("JAVA_STARTED_ON_FIRST_THREAD_") }
    if (extraPathDirs.isNotEmpty()) {
        // The existing key spelling is reused so no second PATH variant is added.
        val existingKey = env.keys.firstOrNull { it.equals("PATH", ignoreCase = true) } ?: "PATH"
        val existing = env[existingKey].orEmpty()
        val existingDirs = existing.split(File.pathSeparatorChar).filter { it.isNotBlank() }
        // Existing order is kept; extra dirs are appended only when absent.
        val merged = existingDirs + extraPathDirs.filterNot { existingDirs.contains(it) }
        env[existingKey] = merged.joinToString(File.pathSeparator)
    }
    env["PYTHONIOENCODING"] = "utf-8"
    env["MIRIVIA_LANGUAGE"] = language
    if (action != null) {
        env["MIRIVIA_ACTION"] = action
    } else {
        // Removing on null stops an inherited value reaching the plugin.
        env.remove("MIRIVIA_ACTION")
    }
    if (cliBinaryPath != null) {
        env["MIRIVIA_CLI"] = cliBinaryPath
    } else {
        env.remove("MIRIVIA_CLI")
    }
}

/**
 * A leading BOM is dropped and CRLF becomes LF, so output compares the same across platforms.
 */
internal fun decodePluginOutput(bytes: ByteArray): String =
    bytes
        .decodeToString()
        .removePrefix("\uFEFF")
        .replace("\r\n", "\n")

// Descendants are collected before the parent dies so they can still be found
internal fun killProcessTree(process: Process) {
    val descendants = process.descendants().toList()
    process.destroyForcibly()
    descendants.forEach { it.destroyForcibly() }
}
