package com.garmeren.mobrix.design.animation

import androidx.compose.animation.core.CubicBezierEasing

object EaseInUDS {
    /**
     * End point (1, 1) means motion finishes without slowing down.
     */
    internal val Standard = CubicBezierEasing(x1 = 0.4f, y1 = 0f, x2 = 1f, y2 = 1f)
    internal val Expressive = CubicBezierEasing(x1 = 0.64f, y1 = 0f, x2 = 0.88f, y2 = 0.64f)
}
