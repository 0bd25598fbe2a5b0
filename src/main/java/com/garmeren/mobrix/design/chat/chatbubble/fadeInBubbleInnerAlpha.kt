/*
 * Fades the inner bubble surface's alpha to 1 over 100 ms, with the same timing and easing as
 * fadeInBubbleContentAlpha.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import com.garmeren.mobrix.design.animation.EaseInUDS

/**
 * Fades in the inner chat bubble surface.
 */
internal suspend fun fadeInBubbleInnerAlpha(
    alpha: Animatable<Float, AnimationVector1D>,
) {
    // Suspends the caller until alpha reaches 1 or the animation is cancelled.
    alpha.animateTo(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 100,
            easing = EaseInUDS.standard,
        )
    )
}
