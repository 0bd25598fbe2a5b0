/*
 * Chooses how a squircle's outline is drawn. Each constant supplies its own composable shape
 * function, and Rounded takes its corner radius from the appearance.
 */
package com.garmeren.mobrix.design.misc

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

enum class SquircleShapeType {
    /**
     * Ignores both arguments and always returns CircleShape.
     */
    Circle {
        @Composable
        override fun shape(uds: SquircleAppearanceUDS, size: SquircleSize) = CircleShape
    },
    /**
     * Reads radius(size) during composition, so a change in radius recomposes callers with a new
     * RoundedCornerShape.
     */
    Rounded {
        @Composable
        override fun shape(uds: SquircleAppearanceUDS, size: SquircleSize): Shape =
            RoundedCornerShape(uds.radius(size).value)
    };

    @Composable
    abstract fun shape(uds: SquircleAppearanceUDS, size: SquircleSize): Shape
}
