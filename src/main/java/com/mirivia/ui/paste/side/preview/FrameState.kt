/*
 * Represents a frame as exactly one of three states: loading, ready with a bitmap and size, or
 * failed.
 */
package com.mirivia.ui.paste.side.preview

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap

sealed interface FrameState {
    data object Loading : FrameState

    /**
     * The only state that carries data; srcSize is kept as its own value beside the bitmap.
     */
    data class Ready(
        val imageBitmap: ImageBitmap,
        val srcSize: Size,
    ) : FrameState

    data object Failed : FrameState
}
