package com.garmeren.mobrix.design.animation

import androidx.compose.animation.core.CubicBezierEasing

object EaseInOutUDS {
    /**
     * Control points (0.4, 0) and (0.56, 1) make a slow start and slow end.
     */
    internal val Standard = CubicBezierEasing(x1 = 0.4f, y1 = 0f, x2 = 0.56f, y2 = 1f)
    internal val Expressive = CubicBezierEasing(x1 = 0.32f, y1 = 0.08f, x2 = 0.24f, y2 = 0.96f)
}
