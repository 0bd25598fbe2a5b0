/*
 * Shows or hides content by combining a vertical expand or collapse with a fade, with one duration
 * and easing driving both; the defaults are 350 ms and the standard ease-in-out curve.
 */
package com.garmeren.mobrix.design.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private const val DEFAULT_EXPAND_COLLAPSE_ANIMATION_DURATION: Int = 350

@Composable
fun ExpandCollapseAnimation(
    visible: Boolean,
    modifier: Modifier = Modifier,
    durationMillis: Int = DEFAULT_EXPAND_COLLAPSE_ANIMATION_DURATION,
    easing: Easing = EaseInOutUDS.standard,
    content: @Composable () -> Unit
) {
    // Each transition gets its own tween with the same duration and easing, and the + operator
    // runs each pair together, so the fade and the size change start and finish at the same time.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(tween(durationMillis = durationMillis, easing = easing)) +
            expandVertically(tween(durationMillis = durationMillis, easing = easing)),
        exit = shrinkVertically(tween(durationMillis = durationMillis, easing = easing)) +
            fadeOut(tween(durationMillis = durationMillis, easing = easing)),
    ) {
        content()
    }
}
