/*
 * Holds two internal cubic-Bezier easing curves, standard and expressive, for ease-out motion.
 */
package com.garmeren.mobrix.design.animation

import androidx.compose.animation.core.CubicBezierEasing

object EaseOutUDS {
    internal val standard = CubicBezierEasing(0f, 0f, 0.48f, 1f)
    internal val expressive = CubicBezierEasing(0.16f, 0.96f, 0.8f, 1f)
}
