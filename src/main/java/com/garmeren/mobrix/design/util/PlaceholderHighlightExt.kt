/*
 * Builds Fade or Shimmer highlights through extension factories on the PlaceholderHighlight
 * companion, taking their default animation specs from PlaceholderDefaults. The JvmName annotation
 * names this file's Java class PlaceholderHighlightKt.
 */
@file:JvmName("PlaceholderHighlightKt")

package com.garmeren.mobrix.design.util

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.graphics.Color

fun PlaceholderHighlight.Companion.fade(
    highlightColor: Color,
    animationSpec: InfiniteRepeatableSpec<Float> = PlaceholderDefaults.fadeAnimationSpec,
): PlaceholderHighlight = Fade(highlightColor = highlightColor, animationSpec = animationSpec)

/**
 * progressForMaxAlpha defaults to 0.6 and is passed unchanged to Shimmer along with the color and
 * spec.
 */
fun PlaceholderHighlight.Companion.shimmer(
    highlightColor: Color,
    animationSpec: InfiniteRepeatableSpec<Float> = PlaceholderDefaults.shimmerAnimationSpec,
    progressForMaxAlpha: Float = 0.6f,
): PlaceholderHighlight = Shimmer(
    highlightColor = highlightColor,
    animationSpec = animationSpec,
    progressForMaxAlpha = progressForMaxAlpha
)
