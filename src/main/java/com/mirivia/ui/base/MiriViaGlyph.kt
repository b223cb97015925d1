package com.mirivia.ui.base

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.vector.PathParser

private class GlyphGeometry(
    val strokes: List<GlyphStroke>,
    val shoulder: Path,
    val shoulderAt: Float,
) {
    /**
     * The sum is taken in Double, then narrowed back to Float.
     */
    val totalLength: Float = strokes.sumOf { it.length.toDouble() }.toFloat()
}

// Built once, on first use.
private val GEOMETRY by lazy { glyphGeometry() }

// Stroke width of the outline strokes and of the three text lines.
private const val OUTLINE_WIDTH = 44f
private const val TEXT_LINE_WIDTH = 52f
private const val TRACE_DURATION_MILLIS = 1600

// Glyph coordinates live in a square viewport of this size, shifted by GLYPH_OFFSET_X/Y.
private const val VIEWPORT = 801f
private const val GLYPH_OFFSET_X = 143f
private const val GLYPH_OFFSET_Y = 81f

// The shoulder fades in over this much pen travel, starting just before the right side is done.
private const val SHOULDER_FADE_LENGTH = 40f

/**
 * The MiriVia glyph, rendered entirely in code: the outline drawn stroke by stroke,
 * then the three text lines. Reveal order: left side, right side, clip, then the three lines.
 *
 * [progress] is a lambda so the caller's per-frame value changes (for example an animated value)
 * are read here, at draw time, instead of forcing the canvas to recompose every frame.
 */
@Composable
fun MiriViaGlyph(
    progress: () -> Float,
    color: Color,
    modifier: Modifier = Modifier,
) {
    val geometry = GEOMETRY

    // These are reused across frames instead of being allocated on every draw.
    val pathMeasure = remember { PathMeasure() }
    val segment = remember { Path() }

    val draw: DrawScope.() -> Unit =
        remember(progress, geometry, color, segment, pathMeasure) {
            {
                // The glyph fits the shorter side and is centred on the longer one. Example:
                // 1000x600 gives unit 600, scale about 0.749, baseX 200, baseY 0.
                val unit = minOf(size.width, size.height)
                val scale = unit / VIEWPORT
                val baseX = (size.width - unit) / 2f
                val baseY = (size.height - unit) / 2f

                // Values outside 0..1 are clamped: 0 draws nothing and anything at or above 1
                // draws the whole glyph.
                val penAt = progress().coerceIn(0f, 1f) * geometry.totalLength

                withTransform({
                    translate(baseX, baseY)
                    scale(scale, scale, pivot = Offset.Zero)
                    // This translate is applied inside the scale, so the offsets are in viewport
                    // units.
                    translate(GLYPH_OFFSET_X, GLYPH_OFFSET_Y)
                }) {
                    // One pen writes the whole word: strokes deposit their length in order,
                    // each starting where the previous finished.
                    var travelled = 0f
                    for (stroke in geometry.strokes) {
                        // Clamping keeps each stroke between nothing and complete. Example: penAt
                        // 500 with strokes of 300 and 400 draws the first whole and 200 of the
                        // second.
                        val drawn = (penAt - travelled).coerceIn(0f, stroke.length)
                        travelled += stroke.length
                        // Once a stroke gets nothing, every later one gets nothing too, because
                        // travelled only grows.
                        if (drawn <= 0f) break
                        if (drawn >= stroke.length) {
                            drawPath(
                                stroke.path,
                                color,
                                style = stroke.style,
                            )
                            continue
                        }
                        // The shared segment path must be cleared first, or earlier segments would
                        // be drawn again.
                        segment.reset()
                        pathMeasure.setPath(stroke.path, false)
                        pathMeasure.getSegment(0f, drawn, segment, true)
                        drawPath(
                            segment,
                            color,
                            style = stroke.partialStyle,
                        )
                    }

                    // shoulderAt sits SHOULDER_FADE_LENGTH before the end of the right side, so
                    // alpha reaches 1 exactly when the right side finishes.
                    val shoulderAlpha = ((penAt - geometry.shoulderAt) / SHOULDER_FADE_LENGTH).coerceIn(0f, 1f)
                    if (shoulderAlpha > 0f) drawPath(geometry.shoulder, color, alpha = shoulderAlpha)
                }
            }
        }

    Canvas(modifier = modifier, onDraw = draw)
}

/**
 * Self-driving variant over [MiriViaGlyph]: runs the reveal once each time it is mounted.
 */
@Composable
fun AnimatedMiriViaGlyph(
    color: Color,
    modifier: Modifier = Modifier,
) {
    val progress = remember { Animatable(0f) }
    // Keys on Unit: the reveal runs once per mount.
    LaunchedEffect(Unit) {
        progress.animateTo(
            targetValue = 1f,
            animationSpec =
                tween(
                    durationMillis = TRACE_DURATION_MILLIS,
                    easing = FastOutSlowInEasing,
                ),
        )
    }
    // Keeping the same lambda instance stops MiriViaGlyph rebuilding its draw block on each
    // recomposition.
    val progressFn = remember(progress) { { progress.value } }
    MiriViaGlyph(progressFn, color, modifier)
}

private fun glyphGeometry(): GlyphGeometry {
    val clip =
        GlyphStroke(
            path =
                svgPath(
                    "M341.462 83.414C341.462 37.345 303.976 0 257.734 0C211.493 0 174.006 37.344 174.006 83.415V150.845C174.006 165.741 186.128 177.817 201.08 177.817H355.62",
                ),
            width = OUTLINE_WIDTH,
            cap = StrokeCap.Round,
        )
    val rightSide =
        GlyphStroke(
            path =
                svgPath(
                    "M444.948 639C483.636 639 515 607.602 515 568.87V167.13C515 128.398 483.636 97 444.948 97H356",
                ),
            width = OUTLINE_WIDTH,
            cap = StrokeCap.Butt,
        )
    val leftSide =
        GlyphStroke(
            path =
                svgPath(
                    "M70.158 96.99C31.41 96.99 0 128.389 0 167.12V568.87C0 607.602 31.41 639 70.158 639H445",
                ),
            width = OUTLINE_WIDTH,
            cap = StrokeCap.Round,
        )
    val textLines =
        listOf(
            line(102f, 414f, y = 290f),
            line(102f, 414f, y = 405f),
            line(101f, 272f, y = 520f),
        ).map { GlyphStroke(it, TEXT_LINE_WIDTH, StrokeCap.Round) }
    // This is filled rather than stroked, and it fades in instead of being traced.
    val shoulder =
        svgPath(
            "M320 75c18.666.508 32.661.84 41.989.998 9.326.158 14.997.158 17.011 0V118h-30.463c-15.727 0-28.483-12.791-28.511-28.587L320 75Z",
        )

    // Drawing order: left side, right side, clip, then the text lines top to bottom
    return GlyphGeometry(
        strokes = listOf(leftSide, rightSide, clip) + textLines,
        shoulder = shoulder,
        shoulderAt = leftSide.length + rightSide.length - SHOULDER_FADE_LENGTH,
    )
}

private fun svgPath(data: String): Path = PathParser().parsePathString(data).toPath()

private fun line(
    x1: Float,
    x2: Float,
    y: Float,
): Path =
    Path().apply {
        moveTo(x1, y)
        lineTo(x2, y)
    }

private class GlyphStroke(
    val path: Path,
    val width: Float,
    val cap: StrokeCap,
) {
    /**
     * This is measured again with a new PathMeasure on every read and is never cached.
     */
    val length: Float
        get() {
            val measure = PathMeasure()
            measure.setPath(path, false)
            return measure.length
        }

    val style: Stroke = Stroke(width = width, cap = cap)

    // Style for a partly drawn stroke: round-capped at the pen tip.
    val partialStyle: Stroke = Stroke(width = width, cap = StrokeCap.Round)
}
