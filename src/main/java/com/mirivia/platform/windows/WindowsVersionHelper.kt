/*
 * Reads the Windows build number once per process and compares it with a threshold.
 */
package com.mirivia.platform.windows

import io.github.oshai.kotlinlogging.KotlinLogging

/**
 * Windows release checks. Call them on Windows only: they run the shell's `ver` command.
 */
object WindowsVersionHelper {
    private val logger = KotlinLogging.logger {}

    // Windows 11 22H2 is build 22621 of version 10.0.
    private const val WINDOWS_11_22H2_BUILD = 22621

    /** `ver` prints e.g. "Microsoft Windows [Version 10.0.22621.2428]"; the third number is the build. */
    private val build: Int? by lazy {
        // Any failure, including a missing cmd, is logged and becomes null.
        runCatching {
            val output = ProcessBuilder("cmd", "/c", "ver").redirectErrorStream(true).start().inputStream.reader().readText()
            // Takes the first dotted triple of numbers in the output.
            Regex("""(\d+)\.(\d+)\.(\d+)""").find(output)?.groupValues?.get(3)?.toInt()
        }.onFailure { logger.warn(it) { "Cannot read the Windows build" } }.getOrNull()
    }

    /**
     * An unknown build counts as 0, so the check then answers false.
     */
    fun isWindows11_22H2OrGreater(): Boolean = (build ?: 0) >= WINDOWS_11_22H2_BUILD
}
