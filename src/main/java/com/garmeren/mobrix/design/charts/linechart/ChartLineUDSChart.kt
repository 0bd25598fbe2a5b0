/*
 * Extends the library's combined chart with two drawing passes. After the normal markers it draws
 * the AdditionalHighlight markers. After the whole chart it draws rounded labels showing each data
 * set's maximum and minimum at the right edge of the content area. The paints are built once from
 * labelMaxMin, while getMaxMin and getNumberFormat are called on every frame and are indexed in
 * step with the chart's data sets.
 */
package com.garmeren.mobrix.design.charts.linechart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.utils.Utils
import java.text.DecimalFormat
import java.text.NumberFormat
import ypncmcas.t

/**
 * @suppress internal only
 *
 * Combined chart that additionally draws max/min labels and additional highlight markers.
 */
internal class ChartLineUDSChart(
    context: Context,
    private val labelMaxMin: LabelMaxMin,
    private val getMaxMin: () -> List<LineMaxMin?>,
    private val getNumberFormat: () -> List<NumberFormat?>
) : CombinedChart(context) {
    /**
     * Shared by every max/min label; onDraw overwrites its color for each data set before drawing.
     */
    lateinit var textPaint: TextPaint
    lateinit var background: Paint

    // The base constructor calls init() before labelMaxMin is assigned,
    // so the paints are set up once construction has finished.
    init {
        textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.textSize = labelMaxMin.textSize
        labelMaxMin.typeface?.let { textPaint.typeface = it }

        // Alpha is set after color, so backgroundAlpha replaces whatever alpha backgroundColor
        // carried.
        background = Paint().apply {
            color = labelMaxMin.backgroundColor
            alpha = labelMaxMin.backgroundAlpha
        }
    }

    override fun drawMarkers(canvas: Canvas) {
        super.drawMarkers(canvas) // Calls the super method, which handles other markers

        val indicesToHighlight = this.mIndicesToHighlight

        if (indicesToHighlight != null) {
            // Filter to only the additional markers
            val additionalMarkers = indicesToHighlight.filterIsInstance<AdditionalHighlight>()
            // Each marker is placed with the transformer of its own axis, and y is scaled by
            // phaseY so it follows the Y animation: y 100 at phase 0.5 maps to the pixel for 50.
            for (highlight in additionalMarkers) {
                val pixels = getTransformer(highlight.axisDep)
                    .getPixelForValues(highlight.x, highlight.y * mAnimator.phaseY)
                highlight.setDraw(pixels.x.toFloat(), pixels.y.toFloat())

                val position = getMarkerPosition(highlight)
                val x = position[0]
                val y = position[1]

                // Check if the marker is inside chart bounds
                if (mViewPortHandler.isInBounds(x, y)) {
                    // A single marker instance is reused for every highlight, so it is refreshed
                    // with that highlight's linked entry before each draw.
                    mMarker.refreshContent(highlight.linkedEntry, highlight)
                    mMarker.draw(canvas, x, y)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Entry i belongs to data set i, and a null entry draws no label for that set.
        val maxMin = getMaxMin()

        for ((index, max) in maxMin.withIndex()) {
            if (max == null) continue

            val textPaddingPixel = Utils.convertDpToPixel(4f)
            val backgroundPaddingPixel = Utils.convertDpToPixel(8f)

            // An unspecified font color falls back to the data color at the same index, or 0 when
            // there is none.
            val color =
                if (max.fontColor == Color.Unspecified) data.colors.getOrNull(index) ?: 0 else max.fontColor.toArgb()
            // The format list must be at least as long as the max/min list, or this indexing
            // throws; a null entry gets a new DecimalFormat.
            val format = getNumberFormat()[index] ?: DecimalFormat(t.a(85777))
            textPaint.color = color

            if (max.showMax) {
                // yMax is converted with the right axis transformer whichever axis the set uses,
                // and only the point's y slot matters.
                val maxValue = (data.dataSets[index] as IBarLineScatterCandleBubbleDataSet<*>).yMax
                val point = FloatArray(2)
                point[1] = maxValue
                mRightAxisTransformer.pointValuesToPixel(point)
                val text = format.format(maxValue)
                // The box's bottom edge sits on the max value's pixel and its right edge on the
                // content's right, so the label rests just above the value.
                val textWidth = Utils.calcTextWidth(textPaint, text)
                val textHeight = Utils.calcTextHeight(textPaint, text)

                // drawing background
                canvas.drawRoundRect(
                    this.mViewPortHandler.contentRight() - textWidth - 2 * textPaddingPixel,
                    point[1] - textHeight - 2 * textPaddingPixel,
                    this.mViewPortHandler.contentRight(),
                    point[1],
                    backgroundPaddingPixel,
                    backgroundPaddingPixel,
                    background
                )

                // drawing text
                canvas.drawText(
                    text,
                    this.mViewPortHandler.contentRight() - textWidth - textPaddingPixel,
                    point[1] - textPaddingPixel,
                    textPaint
                )
            }

            if (max.showMin) {
                val minValue = (data.dataSets[index] as IBarLineScatterCandleBubbleDataSet<*>).yMin
                val text = format.format(minValue)
                val textWidth = Utils.calcTextWidth(textPaint, text)
                val textHeight = Utils.calcTextHeight(textPaint, text).toFloat()
                val fullHeight = textHeight + 2 * textPaddingPixel

                // Slot 1 holds the min value and slot 3 the right axis minimum, so one call
                // converts both to pixel y.
                val point = FloatArray(4)
                point[1] = minValue
                point[3] = this.mAxisRight.axisMinimum
                mRightAxisTransformer.pointValuesToPixel(point)

                // The label hangs below the min value, but if the gap to the axis minimum is
                // shorter than the box, it moves up to end there. With fullHeight 28, min at pixel
                // 500 and axis minimum at 510, the top becomes 500 - 28 + 10 = 482.
                if (point[3] - point[1] < fullHeight) {
                    point[1] = point[1] - fullHeight + (point[3] - point[1])
                }

                // drawing background
                canvas.drawRoundRect(
                    this.mViewPortHandler.contentRight() - textWidth - 2 * textPaddingPixel,
                    point[1],
                    this.mViewPortHandler.contentRight(),
                    point[1] + fullHeight,
                    backgroundPaddingPixel,
                    backgroundPaddingPixel,
                    background
                )

                // drawing text
                canvas.drawText(
                    text,
                    this.mViewPortHandler.contentRight() - textWidth - textPaddingPixel,
                    point[1] + textHeight + textPaddingPixel,
                    textPaint
                )
            }
        }
    }
}
