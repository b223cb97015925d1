package com.mirivia.plugin

import com.mirivia.utils.ioDispatcher
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.future.await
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
                        it.environment().configurePluginEnvironment(
                            cliBinaryPath(),
                            language(),
                            action,
                            extraPathDirs,
                        )
                    }.start()
            }

        val scope = CoroutineScope(ioDispatcher)
        val stdoutCapture = PipeCapture(MAX_STDOUT_BYTES)
        val stderrCapture = PipeCapture(MAX_STDERR_BYTES)

        // Both pipes are read concurrently with the stdin write, so a plugin filling a pipe buffer
        // cannot stall on an unread stream.
        val drains =
            listOf(
                scope.launch { runCatching { stdoutCapture.drain(process.inputStream) } },
                scope.launch { runCatching { stderrCapture.drain(process.errorStream) } },
            )
        scope.launch {
            runCatching {
                // Closing stdin after writing gives the plugin end-of-input.
                process.outputStream.use { it.write(input.encodeToByteArray()) }
            }
        }

        return try {
            val result =
                withTimeoutOrNull(timeout) {
                    // Exit is awaited before joining the drains, so a leftover process still
                    // holding a pipe open costs at most pipeDrainTimeout; output captured so far
                    // is returned.
                    val exitCode = process.onExit().await().exitValue()
                    // Allow a short grace period for pipes to drain after process exits
                    withTimeoutOrNull(pipeDrainTimeout) { drains.joinAll() }
                    PluginProcessResult(
                        exitCode = exitCode,
                        stdout = stdoutCapture.bytes().decodePluginOutput(),
                        stderr = stderrCapture.bytes().decodePluginOutput(),
                        stdoutTruncated = stdoutCapture.truncated,
                    )
                }

            // On timeout the exit code is null and any captured output is dropped.
            result ?: PluginProcessResult(
                exitCode = null,
                stdout = "",
                stderr = "",
            )
        } finally {
            // Runs on timeout and cancellation too, so the plugin's process tree never outlives
            // the call.
            if (process.isAlive) {
                process.killProcessTree()
            }
            scope.cancel()
            // Closing the streams also ends any drain still blocked in a read.
            runCatching { process.inputStream.close() }
            runCatching { process.errorStream.close() }
            runCatching { process.outputStream.close() }
        }
    }

    companion object {
        val DEFAULT_TIMEOUT = 30.seconds
        val DEFAULT_PIPE_DRAIN_TIMEOUT = 2.seconds
        /**
         * 10 MiB is 10,485,760 bytes; stderr gets 65,536.
         */
        const val MAX_STDOUT_BYTES = 10 * 1024 * 1024
        const val MAX_STDERR_BYTES = 64 * 1024
    }
}
