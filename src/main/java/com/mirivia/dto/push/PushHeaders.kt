package com.mirivia.dto.push

/**
 * HTTP header constants for push-mode sync.
 */
object PushHeaders {
    const val SYNC_MODE = "X-Sync-Mode"
    /**
     * Expected value of the SYNC_MODE header for push-mode requests.
     */
    const val SYNC_MODE_PUSH = "push"

    const val PASTE_ID = "X-Paste-Id"
    const val CHUNK_INDEX = "X-Chunk-Index"
    const val SESSION_TOKEN = "X-Session-Token"
}
