/*
 * Builds a page-transition modifier: a graphics layer scales and fades a page by its offset, then
 * applies elevation, shape and clipping. A following modifier can size the page to a fraction of
 * the pager's main axis. Passing null for scale, alpha or fraction skips that effect.
 */
package com.garmeren.mobrix.design.pager

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp

fun Modifier.simplePageTransformation(
    orientation: PagerOrientation,
    pageOffset: Float,
    pageScale: Float? = 0.85f,
    pageAlpha: Float? = 0.5f,
    pageFraction: Float? = 0.8f,
    elevation: Dp = 0.dp,
    shape: Shape = RectangleShape,
    clip: Boolean = true
): Modifier = this.then(Modifier.graphicsLayer {
    if (pageScale != null) {
        // The offset is clamped to 0..1, so 0 or less gives full size and 1 or more gives
        // pageScale; offset 0.5 with 0.85 gives 0.925.
        val scale = lerp(pageScale, 1f, 1f - pageOffset.coerceIn(0f, 1f))
        scaleX = scale
        scaleY = scale
    }

    if (pageAlpha != null) {
        // Same mapping for opacity: offset 0.5 with the default 0.5 gives 0.75.
        alpha = lerp(pageAlpha, 1f, 1f - pageOffset.coerceIn(0f, 1f))
    }

    shadowElevation = elevation.toPx()
    this.clip = clip
    this.shape = shape
}.then(if (pageFraction != null) {
    // Vertical pagers take a fraction of height, horizontal ones a fraction of width.
    when (orientation) {
        PagerOrientation.Vertical -> Modifier.fillMaxHeight(pageFraction)
        PagerOrientation.Horizontal -> Modifier.fillMaxWidth(pageFraction)
    }
} else {
    Modifier
}))
