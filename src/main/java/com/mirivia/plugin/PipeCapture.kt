/*
 * Captures a bounded prefix of a process stream while still consuming the rest of it.
 */
package com.mirivia.plugin

import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Keeps the first [maxBytes] bytes of a pipe. [bytes] may be read while [drain] still runs (the
 * executor stops waiting after its drain timeout), so the buffer is a synchronized one.
 */
class PipeCapture(
    private val maxBytes: Int,
) {
    private val buffer = ByteArrayOutputStream()

    /**
     * Volatile, so a reader thread sees the flag that the drain thread sets.
     */
    @Volatile
    var truncated: Boolean = false
        private set

    /**
     * Reads [input] to its end. Bytes past [maxBytes] are read and dropped, so the writer never
     * blocks on a full pipe.
     */
    fun drain(input: InputStream) {
        val chunk = ByteArray(8192)
        while (true) {
            val read = input.read(chunk)
            if (read < 0) return
            // E.g. with maxBytes 10, 6 bytes stored and 8 read, room is 4: four bytes are kept and
            // truncated is set.
            val room = maxBytes - buffer.size()
            // A read that exactly fills the remaining room does not mark truncation.
            if (read > room) truncated = true
            if (room > 0) buffer.write(chunk, 0, minOf(read, room))
        }
    }

    fun bytes(): ByteArray = buffer.toByteArray()
}
