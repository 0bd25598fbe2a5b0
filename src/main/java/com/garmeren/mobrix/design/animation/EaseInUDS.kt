/*
 * Holds two internal cubic-Bezier easing curves, standard and expressive, for ease-in motion.
 */
package com.garmeren.mobrix.design.animation

import androidx.compose.animation.core.CubicBezierEasing

object EaseInUDS {
    internal val standard = CubicBezierEasing(0.4f, 0f, 1f, 1f)
    internal val expressive = CubicBezierEasing(0.64f, 0f, 0.88f, 0.64f)
}
