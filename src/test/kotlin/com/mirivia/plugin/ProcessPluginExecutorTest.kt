/*
 * Runs real commands through ProcessPluginExecutor in a temporary folder. It checks the
 * environment the child sees, how input and output are converted, the stdout cap and the timeout.
 * The executor gets fixed lambdas for the CLI path and the language, and their values come back in
 * the child's output.
 */
package com.mirivia.plugin

import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.runBlocking
import okio.Path.Companion.toOkioPath

class ProcessPluginExecutorTest {
    private val dir = Files.createTempDirectory("mirivia-plugin").toOkioPath()

    private fun executor(timeout: Duration = ProcessPluginExecutor.DEFAULT_TIMEOUT) =
        ProcessPluginExecutor(cliBinaryPath = { "/opt/mirivia-cli" }, language = { "de" }, timeout = timeout)

    @Test
    fun runsTheCommandInItsFolderWithInputEnvironmentAndOutputs() {
        dir.toFile().resolve("run.sh").apply {
            // The script prints three variables, upper-cases its input, writes to stderr and exits
            // with 3, so one result covers the exit code, stdout and stderr together.
            writeText("#!/bin/sh\necho \"\$MIRIVIA_LANGUAGE \$MIRIVIA_ACTION \$MIRIVIA_CLI\"\ntr a-z A-Z\necho oops >&2\nexit 3\n")
            setExecutable(true)
        }
        // "./run.sh" only resolves if the command runs with dir as its working folder.
        val result = runBlocking { executor().execute(dir, listOf("./run.sh"), "hello\r\n", action = "upper") }
        // CRLF becomes LF.
        assertEquals(PluginProcessResult(3, "de upper /opt/mirivia-cli\nHELLO\n", "oops\n"), result)
    }

    @Test
    fun stdoutIsCappedAndATimeoutHasNoExitCode() {
        // Asking for ten bytes over the cap makes truncation visible.
        val big = ProcessPluginExecutor.MAX_STDOUT_BYTES + 10
        val capped = runBlocking { executor().execute(dir, listOf("head", "-c", "$big", "/dev/zero"), "") }
        assertEquals(
            Triple(0, ProcessPluginExecutor.MAX_STDOUT_BYTES, true),
            Triple(capped.exitCode, capped.stdout.length, capped.stdoutTruncated),
        )
        val late = runBlocking { executor(timeout = 300.milliseconds).execute(dir, listOf("sleep", "10"), "") }
        // Killed at 300 ms, the process reports a null exit code and empty output rather than
        // partial results.
        assertEquals(PluginProcessResult(null, "", ""), late)
    }
}
