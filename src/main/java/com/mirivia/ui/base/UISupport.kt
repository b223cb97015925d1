/*
 * Opens paths with the desktop's default application through java.awt.Desktop, logging a warning
 * instead of throwing when that fails.
 */
package com.mirivia.ui.base

import io.github.oshai.kotlinlogging.KotlinLogging
import java.awt.Desktop
import okio.Path

/**
 * Hands files and folders to the desktop's own applications.
 */
class UISupport {
    private val logger = KotlinLogging.logger {}

    /** Opens [path] with its default application (a folder in the file manager); a failure is logged. */
    fun openFile(path: Path) {
        // runCatching also catches the exception thrown where the desktop API is unsupported.
        runCatching { Desktop.getDesktop().open(path.toFile()) }
            .onFailure { logger.warn(it) { "Failed to open $path" } }
    }
}
