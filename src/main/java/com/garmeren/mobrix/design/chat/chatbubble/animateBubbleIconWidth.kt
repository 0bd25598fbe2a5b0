/*
 * Moves the bubble icon's animated width to a target given in dp, converting it to pixels first so
 * the Animatable always holds pixel values.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.util.bounceAnimation

/**
 * Animates the icon width to [targetWidth] with [bounceAnimation].
 */
internal suspend fun animateBubbleIconWidth(
    iconWidth: Animatable<Float, AnimationVector1D>,
    density: Density,
    targetWidth: Float,
) {
    // Suspends until the width reaches the target or the animation is cancelled, for example by a
    // newer animateTo; 24 dp at density 2 gives 48 px.
    iconWidth.animateTo(
        with(density) { targetWidth.dp.toPx() },
        animationSpec = bounceAnimation(),
    )
}
