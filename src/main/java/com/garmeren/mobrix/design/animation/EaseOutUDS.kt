package com.garmeren.mobrix.design.animation

import androidx.compose.animation.core.CubicBezierEasing

object EaseOutUDS {
    /**
     * Start point (0, 0) means motion begins at speed, then slows.
     */
    internal val Standard = CubicBezierEasing(x1 = 0f, y1 = 0f, x2 = 0.48f, y2 = 1f)
    internal val Expressive = CubicBezierEasing(x1 = 0.16f, y1 = 0.96f, x2 = 0.8f, y2 = 1f)
}
