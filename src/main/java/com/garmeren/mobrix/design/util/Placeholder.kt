package com.garmeren.mobrix.design.util

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawOutline
import kotlin.math.max

/** A highlight that fades [highlightColor] in and out over the whole placeholder. */
internal data class Fade(
    private val highlightColor: Color,
    override val animationSpec: InfiniteRepeatableSpec<Float>,
) : PlaceholderHighlight {
    private val brush = SolidColor(highlightColor)

    override fun alpha(progress: Float): Float = progress

    override fun brush(progress: Float, size: Size): Brush = brush
}

/**
 * A highlight that sweeps a band of [highlightColor] across the placeholder; it is most opaque at
 * [progressForMaxAlpha] of each sweep.
 */
internal data class Shimmer(
    private val highlightColor: Color,
    override val animationSpec: InfiniteRepeatableSpec<Float>,
    private val progressForMaxAlpha: Float,
) : PlaceholderHighlight {
    override fun alpha(progress: Float): Float = when {
        progress <= progressForMaxAlpha -> if (progressForMaxAlpha > 0f) progress / progressForMaxAlpha else 1f
        else -> if (progressForMaxAlpha < 1f) (1f - progress) / (1f - progressForMaxAlpha) else 1f
    }

    override fun brush(progress: Float, size: Size): Brush {
        val band = max(size.width, size.height) / 2f
        val x = -band + (size.width + 2 * band) * progress
        return Brush.linearGradient(
            colors = listOf(highlightColor.copy(alpha = 0f), highlightColor, highlightColor.copy(alpha = 0f)),
            start = Offset(x - band, 0f),
            end = Offset(x + band, 0f),
        )
    }
}

/**
 * While [visible], hides the content and draws a [shape] filled with [color] in its place, with the
 * animated [highlight] over it.
 */
fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    shape: Shape = RectangleShape,
    highlight: PlaceholderHighlight? = null,
): Modifier = composed {
    val progress = if (visible && highlight != null) {
        rememberInfiniteTransition(label = "placeholder").animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = highlight.animationSpec,
            label = "placeholderProgress",
        ).value
    } else {
        0f
    }
    drawWithContent {
        if (!visible) {
            drawContent()
        } else {
            val outline = shape.createOutline(size, layoutDirection, this)
            drawOutline(outline, color)
            if (highlight != null) {
                drawOutline(outline, highlight.brush(progress, size), alpha = highlight.alpha(progress))
            }
        }
    }
}
