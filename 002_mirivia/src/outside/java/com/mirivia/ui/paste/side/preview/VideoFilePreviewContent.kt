/*
 * Shows a preview for a video file: a thumbnail is loaded for the paste coordinate off the main
 * thread, then decoded by the injected user-image loader at a size derived from the side panel.
 * Until a thumbnail path exists, and while that image is loading or has failed, a file icon for
 * the video path is shown instead. Once the image loads, the display strategy chooses its
 * alignment and scaling from its intrinsic size compared with the target size. A translucent round
 * play badge is drawn centered over whichever of these is showing.
 */
package com.mirivia.ui.paste.side.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import coil3.PlatformContext
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.ImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Precision
import com.composables.icons.materialsymbols.MaterialSymbols
import com.composables.icons.materialsymbols.rounded.Play_arrow
import com.mirivia.image.VideoThumbnailLoader
import com.mirivia.image.coil.ImageLoaderQualifiers
import com.mirivia.paste.item.PasteFileCoordinate
import com.mirivia.ui.LocalDesktopAppSizeValueState
import com.mirivia.ui.base.SingleFileIcon
import com.mirivia.ui.base.SmartImageDisplayStrategy
import com.mirivia.ui.theme.AppUISize
import com.mirivia.utils.ioDispatcher
import kotlinx.coroutines.withContext
import okio.Path
import org.koin.compose.koinInject

@Composable
fun VideoFilePreviewContent(
    videoPath: Path,
    pasteFileCoordinate: PasteFileCoordinate,
) {
    val videoThumbnailLoader = koinInject<VideoThumbnailLoader>()
    val appImageLoader = koinInject<ImageLoader>(qualifier = ImageLoaderQualifiers.USER_IMAGE)
    val platformContext = koinInject<PlatformContext>()
    // Remembered so the same strategy instance survives recompositions.
    val imageDisplayStrategy = remember { SmartImageDisplayStrategy() }
    val appSizeValue = LocalDesktopAppSizeValueState.current
    val density = LocalDensity.current
    // Target thumbnail size in pixels; height is kept at least one pixel
    val sidePasteSize =
        with(density) {
            // The huge size is taken off the panel height before conversion, so the thumbnail
            // target is shorter than the panel by that amount.
            val sidePasteSize = appSizeValue.sidePasteContentSize
            Size(
                sidePasteSize.width.toPx(),
                (sidePasteSize.height - AppUISize.huge).toPx().coerceAtLeast(1f),
            )
        }

    val thumbnailPath: Path? by
        produceState<Path?>(initialValue = null, pasteFileCoordinate) {
            value =
                withContext(ioDispatcher) {
                    videoThumbnailLoader.load(pasteFileCoordinate)
                }
        }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Copied to a local value because a delegated property cannot be smart-cast to non-null.
        val thumb = thumbnailPath
        if (thumb != null) {
            val imageRequest =
                remember(platformContext, thumb, sidePasteSize) {
                    ImageRequest
                        .Builder(platformContext)
                        .data(thumb.toNioPath().toFile())
                        .size(sidePasteSize.width.toInt(), sidePasteSize.height.toInt())
                        .precision(Precision.INEXACT)
                        .crossfade(true)
                        .build()
                }

            SubcomposeAsyncImage(
                model = imageRequest,
                contentDescription = "video thumbnail",
                imageLoader = appImageLoader,
                modifier = Modifier.fillMaxSize(),
                content = {
                    val painterState by painter.state.collectAsState()
                    if (painterState is AsyncImagePainter.State.Loading ||
                        painterState is AsyncImagePainter.State.Error
                    ) {
                        SingleFileIcon(videoPath, AppUISize.massive)
                    } else {
                        // Computed from the loaded image's intrinsic size against the same target
                        // size used for the request.
                        val result = imageDisplayStrategy.compute(painter.intrinsicSize, sidePasteSize)
                        SubcomposeAsyncImageContent(alignment = result.alignment, contentScale = result.contentScale)
                    }
                },
            )
        } else {
            SingleFileIcon(videoPath, AppUISize.massive)
        }

        // Declared after the image, so the Box draws this badge on top of it.
        Box(
            modifier =
                Modifier
                    .size(AppUISize.huge)
                    .background(
                        color = Color.Black.copy(alpha = 0.5f),
                        shape = CircleShape,
                    ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = MaterialSymbols.Rounded.Play_arrow,
                contentDescription = "play",
                modifier = Modifier.size(AppUISize.xxxxLarge),
                tint = Color.White,
            )
        }
    }
}
