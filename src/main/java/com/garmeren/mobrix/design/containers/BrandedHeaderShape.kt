/*
 * Clips a rectangle by replacing its bottom-right corner with a slanted edge that ends in a short
 * arc. Both cut and a fixed 15 dp radius are converted from dp to pixels before the path is traced
 * clockwise from the top-left.
 */
package com.garmeren.mobrix.design.containers

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Clips the bottom-right corner of branded header containers.
 *
 * @param cut the size of the corner cut
 */
class BrandedHeaderShape(
    private val cut: Float,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val cutPx = with(density) { cut.dp.toPx() }
        val radiusPx = with(density) { 15.dp.toPx() }

        val path = Path()
            .apply {
                reset()
                moveTo(0f, 0f)
                lineTo(size.width, 0f)
                lineTo(size.width, size.height - cutPx + radiusPx)
                // With forceMoveTo false, a straight line joins the right edge to the arc's start
                // at 45°, and the arc ends at the rect's bottom centre. For example, at 400×200 px
                // with cut 60 and radius 15, the line runs from (400,155) to about (367.6,189) and
                // the arc ends at (343.75,200).
                arcTo(
                    Rect(
                        left = size.width - (cutPx + 2 * radiusPx),
                        top = size.height - (cutPx + radiusPx),
                        right = size.width - (cutPx + 2 * radiusPx) + (cutPx + radiusPx / 2),
                        bottom = size.height - (cutPx + radiusPx) + (cutPx + radiusPx),
                    ),
                    startAngleDegrees = 45f,
                    sweepAngleDegrees = 45f,
                    forceMoveTo = false,
                )
                lineTo(0f, size.height)
                lineTo(0f, 0f)
                close()
            }

        return Outline.Generic(path)
    }
}
