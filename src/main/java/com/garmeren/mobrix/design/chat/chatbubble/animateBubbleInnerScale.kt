package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

import com.garmeren.mobrix.design.util.bounceAnimation

/**
 * Animates the inner chat bubble surface scale to 1 with [bounceAnimation].
 */
internal suspend fun animateBubbleInnerScale(
    scale: Animatable<Float, AnimationVector1D>,
) {
    // Suspends until scale settles at 1, so a caller running steps in sequence continues only
    // after the bounce.
    scale.animateTo(
        targetValue = 1f,
        animationSpec = bounceAnimation(),
    )
}
