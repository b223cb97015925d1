package com.mirivia.cli

/**
 * Not a data class, so equality compares identity, not pixels.
 */
class CliRawImage(
    val width: Int,
    val height: Int,
    val rgba: ByteArray, // RGBA pixel data
)
