package com.garmeren.mobrix.design.util

import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.translate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlin.math.floor
import ypncmcas.t

/**
 * Creates a shimmer effect based on the [Skeleton] configuration.
 *
 * This is a convenience function that delegates to the core [Modifier.shimmer] extension,
 * extracting the necessary parameters from the [Skeleton].
 *
 * @param skeleton The configuration object containing the visibility state and content description.
 *   See [Skeleton] for details.
 * @param shape The shape of the shimmer effect borders. Defaults to [ShimmerDefaults.shape].
 * @return A [Modifier] that applies the shimmer effect.
 */
@Composable
fun Modifier.shimmer(
    skeleton: Skeleton,
    shape: Shape = ShimmerDefaults.shape,
): Modifier = shimmer(
    visible = skeleton.visible,
    shape = shape,
    shimmerContentDescription = skeleton.contentDescription.getString(),
)

/**
 * A composable modifier that applies a shimmer placeholder effect.
 *
 * It wraps the modifier with a [placeholder] effect using default shimmer colors and animations.
 * When [visible] is true, it clears semantics and sets a content description.
 *
 * @param visible Whether the shimmer effect is active. If true, the underlying content is hidden
 * and replaced with the shimmer effect.
 * @param shape The shape of the shimmer placeholder.
 * @param color The base color of the shimmer. If null, uses [ShimmerDefaults.color].
 * @param shimmerContentDescription The accessibility label for the shimmer state.
 * @return A [Modifier] that shows a shimmer effect when [visible] is true.
 */
fun Modifier.shimmer(
    visible: Boolean,
    shape: Shape = ShimmerDefaults.shape,
    color: Color? = null,
    shimmerContentDescription: String = t.a(82205),
) = composed {
    this
        .ifThen(visible) {
            // Child semantics are cleared, so accessibility services announce only the loading
            // description and not the hidden content.
            Modifier.clearAndSetSemantics {
                contentDescription = shimmerContentDescription
            }
        }
        .placeholder(
            visible = visible,
            color = color ?: ShimmerDefaults.color,
            shape = shape,
            highlight = PlaceholderHighlight.shimmer(
                highlightColor = ShimmerDefaults.highlightColor,
                animationSpec = infiniteRepeatable(tween(1000)),
            ),
        )
}

/**
 * Applies a shimmer effect when [visible] is true, or a clickable modifier when false.
 *
 * This is useful for switching between a loading state and an interactive state (e.g. navigation).
 *
 * @param visible If true, shows the shimmer and clears semantics (loading state).
 * If false, makes the element clickable (if [onClick] is provided).
 * @param shape The shape for the shimmer and optional clipping.
 * @param color The shimmer base color.
 * @param shimmerContentDescription Accessibility label for the loading state.
 * @param onClick The handler for the click action when [visible] is false.
 * @param clip If true, clicks are clipped to the [shape].
 */
fun Modifier.applyClickAndSkeleton(
    visible: Boolean,
    shape: Shape = ShimmerDefaults.shape,
    color: Color? = null,
    shimmerContentDescription: String = t.a(82185),
    onClick: (() -> Unit)? = null,
    clip: Boolean = false
) = composed {
    // While loading, the clickable branch is skipped, so the element takes no clicks until the
    // shimmer is hidden.
    ifThenElse(
        condition = visible,
        trueFactory = {
            Modifier.clearAndSetSemantics {
                contentDescription = shimmerContentDescription
            }
        },
    ) {
        // The clip comes before clickable so the click ripple is drawn only inside the shape. With
        // no handler, the modifier is left unchanged.
        onClick?.let {
            Modifier
                .ifThen(clip) { Modifier.clip(shape) }
                .clickable(onClick = it)
        } ?: Modifier
    }.placeholder(
        visible = visible,
        color = color ?: ShimmerDefaults.color,
        shape = shape,
        highlight = PlaceholderHighlight.shimmer(
            highlightColor = ShimmerDefaults.highlightColor,
            animationSpec = infiniteRepeatable(tween(1000)),
        ),
    )
}

/**
 * Applies a text-like shimmer effect.
 *
 * This modifier generates a shape that mimics text lines. usage:
 * `Modifier.textSkeleton(style = MaterialTheme.typography.bodyMedium)`
 *
 * @param style The [TextStyle] used to determine line height (and thus spacing of the mock placeholder lines).
 * @param visible Whether the effect is active. Defaults to the local [LocalSkeleton] state.
 * @param contentDescription Accessibility label.
 */
@Composable
fun Modifier.textSkeleton(
    style: TextStyle,
    visible: Boolean = LocalSkeleton.current.visible,
    contentDescription: String = LocalSkeleton.current.contentDescription.getString(),
) = composed {
    this
        .ifThen(visible) {
            Modifier.clearAndSetSemantics {
                this.contentDescription = contentDescription
            }
        }
        .placeholder(
            visible = visible,
            color = ShimmerDefaults.color,
            shape = textShape(style),
            highlight = PlaceholderHighlight.shimmer(
                highlightColor = ShimmerDefaults.highlightColor,
                animationSpec = infiniteRepeatable(tween(1000)),
            ),
        )
}

/**
 * Builds a shape made of rounded bars, one per text line that fits into the available height.
 */
@Composable
private fun textShape(
    style: TextStyle = LocalTextStyle.current,
    cornerSize: CornerSize = ShimmerDefaults.cornerSize,
): Shape {
    // Density is read here because the shape lambda runs outside composition and cannot read
    // locals.
    val density = LocalDensity.current
    // The style needs a concrete sp line height here, because only sp values can be converted to
    // pixels.
    val lineHeight = with(density) { style.lineHeight.toPx() }
    // The inset is 10% of the line height on each side. Example: a 20px line gives a 2px inset and
    // a 16px tall bar.
    val horizontalPadding = lineHeight * 0.1f
    val verticalPadding = horizontalPadding
    return GenericShape { size, _ ->
        val lines = floor(size.height / lineHeight).toInt()
        // Any height left over after whole lines is shared out across the bars. Example: 110px
        // over 5 lines makes each line space 22px instead of 20px.
        val lineSpace = size.height / lines
        val rectSize = size.copy(
            width = size.width - 2 * horizontalPadding,
            height = lineSpace - verticalPadding * 2,
        )
        val rect = Rect(Offset(horizontalPadding, verticalPadding), rectSize)
        // The corner radius is resolved against a single bar, so percent corner sizes follow the
        // bar height, not the whole element.
        val radius = cornerSize.toPx(rectSize, density)
        val roundRect = RoundRect(rect, CornerRadius(radius))
        for (line in 0 until lines) {
            // Each bar is shifted by the line space, so the bars stay apart and together cover
            // the whole height.
            addRoundRect(roundRect.translate(Offset(0f, line * lineSpace)))
        }
    }
}

/**
 * Rounded rectangle skeleton shape inset by the same [padding] on every side.
 */
@Composable
fun skeletonShapeWithPaddings(padding: Dp): Shape =
    skeletonShapeWithPaddings(padding, padding, padding, padding)

/**
 * Rounded rectangle skeleton shape inset by the given paddings.
 */
@Composable
fun skeletonShapeWithPaddings(
    top: Dp,
    start: Dp,
    bottom: Dp,
    end: Dp,
    cornerSize: CornerSize = ShimmerDefaults.cornerSize,
): Shape {
    val density = LocalDensity.current
    return GenericShape { size, _ ->
        with(density) {
            val rect = Rect(
                Offset(start.toPx(), top.toPx()),
                size.copy(
                    width = size.width - start.toPx() - end.toPx(),
                    height = size.height - top.toPx() - bottom.toPx(),
                ),
            )
            // The radius is resolved against the full size, not the inset rectangle, so percent
            // corners stay the same whatever the paddings.
            val radius = cornerSize.toPx(size, density)
            addRoundRect(RoundRect(rect, CornerRadius(radius)))
        }
    }
}

/**
 * Oval skeleton shape inset by [padding] on every side.
 */
@Composable
fun skeletonCircleShapeWithPaddings(padding: Dp): Shape {
    // The padding is turned into pixels once per composition and then captured by the shape
    // lambda.
    val paddingPx = with(LocalDensity.current) { padding.toPx() }
    return GenericShape { size, _ ->
        addOval(
            Rect(
                Offset(paddingPx, paddingPx),
                size.copy(
                    width = size.width - paddingPx * 2,
                    height = size.height - paddingPx * 2,
                ),
            )
        )
    }
}

@Composable
private fun SkeletonWithPaddingPreview() {
    UnifiedDesignSystemTheme {
        Box(
            modifier = Modifier
                .size(100.dp)
                .shimmer(visible = true, shape = skeletonShapeWithPaddings(8.dp)),
        )
    }
}

@Composable
private fun SkeletonTextPreview() {
    UnifiedDesignSystemTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .textSkeleton(style = MaterialTheme.typography.bodyMedium, visible = true),
        )
    }
}
