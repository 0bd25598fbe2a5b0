/*
 * Draws the chart's highlight marker as a dot with a white ring around a disc in the color of the
 * highlighted entry. The chart calls refreshContent with the entry before draw, and refreshContent
 * takes the color from the entry's data. Each highlighted entry's data must therefore be a Compose
 * Color.
 */
package com.garmeren.mobrix.design.charts.linechart

import android.graphics.Canvas
import android.graphics.Paint

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.FSize
import com.github.mikephil.charting.utils.MPPointF

class MarkerDot(
    private val innerRadiusPixel: Float,
    private val outerRadiusPixel: Float,
) : IMarker {
    /**
     * Only used to center the marker: a 20x20 size gives an offset of (-10, -10).
     */
    private val size = FSize(20f, 20f)
    private var graphColor: Color = Color.Black

    // Centers the marker on the highlighted point
    override fun getOffset(): MPPointF = MPPointF(-(size.width / 2), -(size.height / 2))

    /**
     * Returns the same offset wherever the point lies, so the dot is not moved away from the chart
     * edges.
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        return offset
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        graphColor = e.data as Color
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        canvas.drawCircle(
            posX,
            posY,
            outerRadiusPixel,
            Paint().apply { color = Color.White.toArgb() }
        )
        // Drawn after the outer disc so it sits on top. With radii 6 and 4 this leaves a white
        // ring 2 pixels wide.
        canvas.drawCircle(
            posX,
            posY,
            innerRadiusPixel,
            Paint().apply { color = graphColor.toArgb() }
        )
    }
}
