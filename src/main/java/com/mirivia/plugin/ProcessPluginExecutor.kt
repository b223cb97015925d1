/*
 * Runs an external plugin command as a child process in a given directory, writes a string to its
 * stdin, and returns its exit code with its capped stdout and stderr as text. execute resolves the
 * command path, fills in the environment, and starts the process on the IO dispatcher. It then
 * launches coroutines in its own scope: two drain the output pipes into PipeCapture buffers and
 * one writes the input. It waits for exit under an overall timeout, and afterwards kills any live
 * process tree, cancels the scope and closes all three pipes.
 */
package com.mirivia.plugin

import com.mirivia.utils.ioDispatcher
import java.io.File
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.future.await
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okio.Path

class ProcessPluginExecutor(
    private val cliBinaryPath: () -> String,
    private val language: () -> String,
    /** Extra PATH directories passed to the plugin environment */
    private val extraPathDirs: List<String> = emptyList(),
    private val timeout: Duration = DEFAULT_TIMEOUT,
    private val pipeDrainTimeout: Duration = DEFAULT_PIPE_DRAIN_TIMEOUT,
) {
    suspend fun execute(
        directory: Path,
        command: List<String>,
        input: String,
        action: String? = null,
    ): PluginProcessResult {
        val workingDirectory = directory.toFile()
        val process =
            withContext(ioDispatcher) {
                val resolvedCommand = resolvePluginCommand(workingDirectory, command)
                ProcessBuilder(resolvedCommand)
                    .directory(workingDirectory)
                    .also {
                        configurePluginEnvironment(
                            it.environment(),
                            cliBinaryPath(),
                            language(),
                            action,
                            extraPathDirs,
                        )
                    }.start()
            }

        // The scope is private to this call and ends only through the cancel in finally. The
        // runCatching in each launch stops a pipe error from failing its job, which would
        // otherwise cancel the sibling jobs.
        val scope = CoroutineScope(ioDispatcher)
        val stdoutCapture = PipeCapture(MAX_STDOUT_BYTES)
        val stderrCapture = PipeCapture(MAX_STDERR_BYTES)

        val drains =
            listOf(
                scope.launch { runCatching { stdoutCapture.drain(process.inputStream) } },
                scope.launch { runCatching { stderrCapture.drain(process.errorStream) } },
            )
        // Input is written concurrently with the drains, so a plugin that fills an output pipe
        // before reading all of its input cannot stall this write. Closing the stream through use
        // gives the plugin end-of-file.
        scope.launch {
            runCatching {
                process.outputStream.use { it.write(input.encodeToByteArray()) }
            }
        }

        return try {
            val result =
                withTimeoutOrNull(timeout) {
                    // If the overall timeout fires, the result is null and the fallback below
                    // reports a null exit code with empty output, even when some output was
                    // captured.
                    val exitCode = process.onExit().await().exitValue()
                    // Allow a short grace period for pipes to drain after process exits
                    withTimeoutOrNull(pipeDrainTimeout) { drains.joinAll() }
                    PluginProcessResult(
                        exitCode = exitCode,
                        stdout = decodePluginOutput(stdoutCapture.bytes()),
                        stderr = decodePluginOutput(stderrCapture.bytes()),
                        stdoutTruncated = stdoutCapture.truncated,
                    )
                }

            result ?: PluginProcessResult(
                exitCode = null,
                stdout = "",
                stderr = "",
            )
        } finally {
            // This runs after success, timeout or cancellation alike.
            if (process.isAlive) {
                killProcessTree(process)
            }
            scope.cancel()
            runCatching { process.inputStream.close() }
            runCatching { process.errorStream.close() }
            runCatching { process.outputStream.close() }
        }
    }

    companion object {
        val DEFAULT_TIMEOUT = 30.seconds
        val DEFAULT_PIPE_DRAIN_TIMEOUT = 2.seconds
        const val MAX_STDOUT_BYTES = 10 * 1024 * 1024
        const val MAX_STDERR_BYTES = 64 * 1024
    }
}

internal fun resolvePluginCommand(
    directory: File,
    command: List<String>,
): List<String> {
    // An executable containing a path separator but not absolute is resolved against the working
    // directory: "bin/run" in /p becomes "/p/bin/run". A bare name such as "python" is left for
    // the system's PATH lookup.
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
    env.keys.removeAll { it.startsWith("JAVA_MAIN_CLASS_") || it.startsWith("JAVA_STARTED_ON_FIRST_THREAD_") }
    if (extraPathDirs.isNotEmpty()) {
        // The PATH key is matched case-insensitively so an existing "Path" entry is updated rather
        // than duplicated. Extra directories are appended after existing ones, skipping repeats:
        // "/usr/bin:/bin" plus ["/opt/x", "/bin"] gives "/usr/bin:/bin:/opt/x".
        val existingKey = env.keys.firstOrNull { it.equals("PATH", ignoreCase = true) } ?: "PATH"
        val existing = env[existingKey].orEmpty()
        val existingDirs = existing.split(File.pathSeparatorChar).filter { it.isNotBlank() }
        val merged = existingDirs + extraPathDirs.filterNot { existingDirs.contains(it) }
        env[existingKey] = merged.joinToString(File.pathSeparator)
    }
    env["PYTHONIOENCODING"] = "utf-8"
    env["MIRIVIA_LANGUAGE"] = language
    // Each variable is either set or removed, so a value inherited from this process never reaches
    // the plugin.
    if (action != null) {
        env["MIRIVIA_ACTION"] = action
    } else {
        env.remove("MIRIVIA_ACTION")
    }
    if (cliBinaryPath != null) {
        env["MIRIVIA_CLI"] = cliBinaryPath
    } else {
        env.remove("MIRIVIA_CLI")
    }
}

/**
 * The bytes are decoded as UTF-8, a leading byte-order mark is dropped, and CRLF line endings
 * become LF.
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
