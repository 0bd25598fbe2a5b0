/*
 * Draws a tooltip outline as a Compose Shape: a rounded-rectangle body plus a curved pointer bump
 * on its top or bottom edge. createOutline converts the dp constants to pixels and picks the
 * pointer's x offset from the PointerPosition. It then builds the body so that a strip of
 * pointerHeight stays free on the pointer side. Finally it appends the path from getTopPointerPath
 * or getBottomPointerPath, moved into that strip. Both pointer builders take the pixel size of
 * 1.dp as their scale, because their coordinates are in dp units.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * pointerPosition sets the edge the pointer sits on (through its top flag) and its horizontal
 * alignment. layoutDirection is never read, so LEFT and RIGHT mean the same sides in either layout
 * direction.
 */
internal class TooltipShape(private val pointerPosition: PointerPosition) : Shape {

    companion object {
        private val cornerSize: Dp = 16.dp
        /**
         * Internal rather than private, so code outside the class can read the height of the strip
         * the shape reserves. It matches the 8-unit height of the pointer paths at 1dp per unit.
         */
        internal val pointerHeight: Dp = 8.dp
        /**
         * Equals the 40-unit width of the pointer paths, so the centering and right-edge
         * arithmetic below line up with the drawn pointer.
         */
        private val pointerWidth   : Dp = 40.dp
        private val pointerOffset  : Dp = 17.dp
    }
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val pointerWidth = with(density) { pointerWidth.toPx() }
        val offset = with(density) { pointerOffset.toPx() }

        // Gives the pointer's left x in pixels. Example: width 400px at density 2, so the pointer
        // is 80px wide and the offset is 34px. LEFT gives 34, CENTER gives (400-80)/2 = 160, and
        // RIGHT gives 400-(34+80) = 286, which keeps a 34px margin on the right.
        val offsetFromPointerPosition = when (pointerPosition) {
            PointerPosition.BOTTOM_LEFT, PointerPosition.TOP_LEFT -> offset

            PointerPosition.BOTTOM_CENTER, PointerPosition.TOP_CENTER -> (size.width - pointerWidth) / 2
            PointerPosition.BOTTOM_RIGHT, PointerPosition.TOP_RIGHT -> size.width - (offset + pointerWidth)
        }

        val pointerHeight = with(density) { pointerHeight.toPx() }
        val trianglePath = androidx.compose.ui.graphics.Path()
        // The body's height is the full height minus the pointer strip. For a top pointer the body
        // is pushed down by the strip; otherwise it starts at 0 and leaves the strip below it.
        // Example: height 100px and strip 16px give a body spanning y 16 to 100 for a top pointer,
        // or 0 to 84 for a bottom one.
        val roundRect = androidx.compose.ui.geometry.RoundRect(
            rect = Rect(
                offset = if (pointerPosition.top) Offset(x = 0f, y = pointerHeight) else Offset.Zero,
                size = Size(width = size.width, height = size.height - pointerHeight)
            ),
            cornerRadius = CornerRadius(
                x = with(density) { cornerSize.toPx() },
                y = with(density) { cornerSize.toPx() }
            )
        )

        trianglePath.addRoundRect(roundRect = roundRect)

        // Pixels per dp. The pointer coordinates are in dp units, so multiplying by this yields a
        // 40dp by 8dp pointer at any density. It acts only as a scale, not as a stroke width.
        val borderWidthPx = with(density) { 1.dp.toPx() }
        val tooltipPointer = if (pointerPosition.top) getTopPointerPath(borderWidthPx)
        else getBottomPointerPath(borderWidthPx)

        // Moves the pointer to the computed x. On the bottom its y is the body's lower edge, so
        // top and bottom pointers both fill the strip the body left free.
        trianglePath.addPath(
            path = tooltipPointer,
            offset = Offset(
                x = offsetFromPointerPosition,
                y = if (pointerPosition.top) 0f else size.height - pointerHeight
            )
        )

        return Outline.Generic(path = trianglePath)
    }

    /**
     * Both ends sit at y≈8, where the path meets the body's top edge, and it rises through cubic
     * curves to a peak at y=0 near x=20. The PathBuilder nodes are turned into a Path through
     * PathParser.
     */
    private fun getTopPointerPath(times: Float): Path{
        val pathParse = PathParser()
        val nodes = PathBuilder().apply {
            moveTo(40.0f * times, 7.9988f * times)
            curveTo(38.5426f * times, 7.9988f * times, 37.0855f * times, 8.0040f * times, 35.6281f * times, 7.9927f * times)
            curveTo(34.2332f * times, 7.9816f * times, 32.6720f * times, 7.9659f * times, 31.3145f * times, 7.5957f * times)
            curveTo(29.8481f * times, 7.1956f * times, 28.8774f * times, 6.4962f * times, 27.9006f * times, 5.6730f * times)
            curveTo(27.1974f * times, 5.0809f * times, 25.8161f * times, 3.8177f * times, 25.1436f * times, 3.2078f * times)
            curveTo(24.5931f * times, 2.7077f * times, 23.5155f * times, 1.7193f * times, 22.9272f * times, 1.2411f * times)
            curveTo(22.1866f * times, 0.6395f * times, 21.2711f * times, 0.0f * times, 19.9996f * times, 0.0f * times)
            curveTo(18.7280f * times, 0.0f * times, 17.8130f * times, 0.6395f * times, 17.0728f * times, 1.2405f * times)
            curveTo(16.4845f * times, 1.7184f * times, 15.4069f * times, 2.7074f * times, 14.8560f * times, 3.2071f * times)
            curveTo(14.1843f * times, 3.8171f * times, 12.8030f * times, 5.0803f * times, 12.0994f * times, 5.6724f * times)
            curveTo(11.1209f * times, 6.4955f * times, 10.1519f * times, 7.1950f * times, 8.6859f * times, 7.5951f * times)
            curveTo(7.3280f * times, 7.9643f * times, 5.7664f * times, 7.9809f * times, 4.3723f * times, 7.9920f * times)
            curveTo(2.9144f * times, 8.0034f * times, 1.4574f * times, 7.9982f * times, 0.0000f * times, 7.9982f * times)
        }
        return pathParse.addPathNodes(nodes.nodes).toPath()
    }

    /**
     * Mirror of the top pointer. It starts near y=0 on the body's lower edge, dips to y=8 near
     * x=20, and returns to y≈0 at x=40.
     */
    private fun getBottomPointerPath(times: Float): Path{
        val pathParse = PathParser()
        val nodes = PathBuilder().apply {
            moveTo(0.0f * times, 0.00119966f * times)
            curveTo(1.4574f * times, 0.0012f * times, 2.9144f * times, -0.0040f * times, 4.3719f * times, 0.0074f * times)
            curveTo(5.7668f * times, 0.0184f * times, 7.3280f * times, 0.0341f * times, 8.6855f * times, 0.4043f * times)
            curveTo(10.1519f * times, 0.8044f * times, 11.1226f * times, 1.5038f * times, 12.0994f * times, 2.3270f * times)
            curveTo(12.8026f * times, 2.9191f * times, 14.1839f * times, 4.1823f * times, 14.8564f * times, 4.7922f * times)
            curveTo(15.4069f * times, 5.2923f * times, 16.4845f * times, 6.2807f * times, 17.0728f * times, 6.7589f * times)
            curveTo(17.8134f * times, 7.3605f * times, 18.7289f * times, 8.0f * times, 20.0004f * times, 8.0f * times)
            curveTo(21.2720f * times, 8.0f * times, 22.1870f * times, 7.3605f * times, 22.9272f * times, 6.7595f * times)
            curveTo(23.5155f * times, 6.2816f * times, 24.5931f * times, 5.2926f * times, 25.1440f * times, 4.7928f * times)
            curveTo(25.8157f * times, 4.1829f * times, 27.1970f * times, 2.9197f * times, 27.9006f * times, 2.3276f * times)
            curveTo(28.8791f * times, 1.5045f * times, 29.8481f * times, 0.8050f * times, 31.3141f * times, 0.4049f * times)
            curveTo(32.6720f * times, 0.0357f * times, 34.2336f * times, 0.0190f * times, 35.6277f * times, 0.0080f * times)
            curveTo(37.0855f * times, -0.0034f * times, 38.5426f * times, 0.0018f * times, 40.0000f * times, 0.0018f * times)
        }
        return pathParse.addPathNodes(nodes.nodes).toPath()
    }
}
