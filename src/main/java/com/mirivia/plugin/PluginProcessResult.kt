package com.mirivia.plugin

/**
 * One plugin run. [exitCode] is null when the run timed out.
 */
data class PluginProcessResult(
    val exitCode: Int?,
    val stdout: String,
    val stderr: String,
    val stdoutTruncated: Boolean = false,
)
