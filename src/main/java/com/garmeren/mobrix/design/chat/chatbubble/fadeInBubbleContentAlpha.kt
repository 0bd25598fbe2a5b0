/*
 * Fades the bubble content's alpha in to fully opaque over a fixed 100 ms, suspending the caller
 * until the fade ends.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import com.garmeren.mobrix.design.animation.EaseInUDS

/**
 * Fades in the chat bubble content.
 */
internal suspend fun fadeInBubbleContentAlpha(
    alpha: Animatable<Float, AnimationVector1D>,
) {
    // The tween starts from the current alpha, so an alpha already at 1 shows no change.
    alpha.animateTo(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 100,
            easing = EaseInUDS.standard,
        )
    )
}
