package com.mirivia.net.ws

import okio.Path

/**
 * A candidate file for whole-file transfer: its relative path and its location on disk.
 */
internal data class WholeFileCandidate(
    val relativePath: String,
    val filePath: Path,
)
