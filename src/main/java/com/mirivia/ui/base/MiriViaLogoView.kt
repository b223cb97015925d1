/*
 * Draws the brand mark as a white glyph on a rounded, gradient-filled square tile, either fully
 * drawn or animated. Both public entry points delegate to one shared tile builder and differ only
 * in the glyph they place inside.
 */
package com.mirivia.ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import com.mirivia.ui.theme.MiriViaBrand

/**
 * Static brand mark.
 */
@Composable
fun MiriViaLogo(
    size: Dp,
    modifier: Modifier = Modifier,
) {
    // A progress of 1f draws the whole glyph at once, with nothing animated.
    LogoTile(size, modifier) { MiriViaGlyph(progress = { 1f }, color = Color.White, modifier = Modifier.fillMaxSize()) }
}

/** Animated variant of the brand mark. */
@Composable
fun AnimatedMiriViaLogo(
    size: Dp,
    modifier: Modifier = Modifier,
) {
    LogoTile(size, modifier) { AnimatedMiriViaGlyph(color = Color.White, modifier = Modifier.fillMaxSize()) }
}

/**
 * Builds the tile and hands the glyph lambda an inset modifier.
 */
@Composable
private fun LogoTile(
    size: Dp,
    modifier: Modifier,
    glyph: @Composable (Modifier) -> Unit,
) {
    // Clipping before the background gives the gradient rounded corners; a 48dp tile gets a 12dp
    // corner radius.
    Box(
        modifier =
            modifier
                .clip(RoundedCornerShape(size / 4))
                .background(MiriViaBrand.gradient)
                .size(size)
                .semantics {
                    // Screen readers announce this fixed label.
                    contentDescription = "MiriVia Logo"
                },
        contentAlignment = Alignment.TopStart,
    ) {
        // The modifier passed in is inset by a tenth of the size, 4.8dp for a 48dp tile.
        glyph(Modifier.fillMaxSize().padding(size * 0.1f))
    }
}
