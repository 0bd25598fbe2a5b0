/*
 * Holds two internal cubic-Bezier easing curves, standard and expressive, for ease-in-out motion.
 */
package com.garmeren.mobrix.design.animation

import androidx.compose.animation.core.CubicBezierEasing

object EaseInOutUDS {
    internal val standard = CubicBezierEasing(0.4f, 0f, 0.56f, 1f)
    internal val expressive = CubicBezierEasing(0.32f, 0.08f, 0.24f, 0.96f)
}
