/*
 * Runs two animations one after the other on the badge scale, a 200 ms grow to 1.1 and a 150 ms
 * settle to 1, so one pulse takes 350 ms.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import com.garmeren.mobrix.design.animation.EaseOutUDS

/**
 * Pops the badge scale up to 1.1 and back to 1.
 */
internal suspend fun pulseBadgeScale(
    scale: Animatable<Float, AnimationVector1D>,
) {
    // The settle below runs only after this grow finishes.
    scale.animateTo(
        targetValue = 1.1f,
        animationSpec = tween(
            durationMillis = 200,
            easing = EaseOutUDS.standard,
        ),
    )
    // If the grow is cancelled, this step is skipped and the scale stays where it stopped.
    scale.animateTo(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 150,
            easing = EaseOutUDS.standard,
        ),
    )
}
