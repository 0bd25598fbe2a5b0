package com.garmeren.mobrix.design.charts.linechart

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.utils.Utils
import java.text.DecimalFormat
import java.text.NumberFormat

import ypncmcas.t

/**
 * Draws the highest and lowest value of each line that asks for them ([LineMaxMin.showMax],
 * [LineMaxMin.showMin]) as a label on a rounded background at the right edge of the chart, at the
 * height of that value on the right axis. The min label is lifted when it would reach below the
 * axis minimum. Lines without their own font colour use the line's colour.
 */
internal fun CombinedChart.drawLineMaxMin(
    canvas: Canvas,
    labelMaxMin: LabelMaxMin,
    maxMin: List<LineMaxMin?>,
    numberFormats: List<NumberFormat?>,
) {
    val chartData = data ?: return
    val textPaint = TextPaint().apply {
        isAntiAlias = true
        textSize = labelMaxMin.textSize
        labelMaxMin.typeface?.let { typeface = it }
    }
    val background = Paint().apply {
        color = labelMaxMin.backgroundColor
        alpha = labelMaxMin.backgroundAlpha
    }
    val transformer = getTransformer(YAxis.AxisDependency.RIGHT)
    val right = viewPortHandler.contentRight()

    for ((index, max) in maxMin.withIndex()) {
        if (max == null) continue
        val dataSet = chartData.dataSets.getOrNull(index) ?: continue

        val textPaddingPixel = Utils.convertDpToPixel(4f)
        val backgroundPaddingPixel = Utils.convertDpToPixel(8f)

        textPaint.color =
            if (max.fontColor == Color.Unspecified) chartData.colors.getOrNull(index) ?: 0 else max.fontColor.toArgb()
        val format = numberFormats.getOrNull(index) ?: DecimalFormat(t.a(85777))

        if (max.showMax) {
            val maxValue = dataSet.yMax
            val point = floatArrayOf(0f, maxValue)
            transformer.pointValuesToPixel(point)
            val text = format.format(maxValue)
            val textWidth = Utils.calcTextWidth(textPaint, text)
            val textHeight = Utils.calcTextHeight(textPaint, text)

            canvas.drawRoundRect(
                right - textWidth - 2 * textPaddingPixel,
                point[1] - textHeight - 2 * textPaddingPixel,
                right,
                point[1],
                backgroundPaddingPixel,
                backgroundPaddingPixel,
                background
            )
            canvas.drawText(text, right - textWidth - textPaddingPixel, point[1] - textPaddingPixel, textPaint)
        }

        if (max.showMin) {
            val minValue = dataSet.yMin
            val text = format.format(minValue)
            val textWidth = Utils.calcTextWidth(textPaint, text)
            val textHeight = Utils.calcTextHeight(textPaint, text).toFloat()
            val fullHeight = textHeight + 2 * textPaddingPixel

            val point = floatArrayOf(0f, minValue, 0f, axisRight.axisMinimum)
            transformer.pointValuesToPixel(point)
            if (point[3] - point[1] < fullHeight) {
                point[1] = point[1] - fullHeight + (point[3] - point[1])
            }

            canvas.drawRoundRect(
                right - textWidth - 2 * textPaddingPixel,
                point[1],
                right,
                point[1] + fullHeight,
                backgroundPaddingPixel,
                backgroundPaddingPixel,
                background
            )
            canvas.drawText(text, right - textWidth - textPaddingPixel, point[1] + textHeight + textPaddingPixel, textPaint)
        }
    }
}
