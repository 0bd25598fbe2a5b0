package com.garmeren.mobrix.design.offersbanner

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Shape of the offers banner that forms a folded corner.
 *
 * @param cutSize Size of the cut corner in pixels.
 * @param curlHeight Controls the height of the curl effect in pixels.
 * @param cutCorner The corner to cut (BottomRight or BottomLeft).
 */
class CutCornerShape(
    private val cutSize: Float = 56f,
    private val curlHeight: Float = 18f,
    private val cutCorner: CutCorner = CutCorner.BottomRight
) : Shape {

    /**
     * Coordinates are raw pixels, unaffected by density or layoutDirection, so the cut stays on
     * the same side in RTL.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline.Generic {
        val path = Path()
        when (cutCorner) {
            CutCorner.BottomRight -> {
                path.moveTo(0f, 0f)
                path.lineTo(size.width, 0f)
                // The edge stops cutSize + curlHeight above the bottom: with the defaults and
                // height 100 this is y = 26. Heights under 74 put this point above the top.
                path.lineTo(size.width, size.height - cutSize - curlHeight)
                // The control point sits 2 px inside the edge, so the curve bends inward before
                // reaching the bottom cutSize from the corner.
                path.quadraticTo(
                    size.width - 2f,
                    size.height - cutSize + curlHeight,
                    size.width - cutSize,
                    size.height
                )
                path.lineTo(0f, size.height)
                path.close()
            }
            CutCorner.BottomLeft -> {
                path.moveTo(0f, 0f)
                path.lineTo(size.width, 0f)
                path.lineTo(size.width, size.height)
                path.lineTo(cutSize, size.height)
                // This mirrors the BottomRight curve, and close() then draws the left edge back to
                // the origin.
                path.quadraticTo(
                    2f,
                    size.height - cutSize + curlHeight,
                    0f,
                    size.height - cutSize - curlHeight
                )
                path.close()
            }
        }
        return Outline.Generic(path)
    }
}
