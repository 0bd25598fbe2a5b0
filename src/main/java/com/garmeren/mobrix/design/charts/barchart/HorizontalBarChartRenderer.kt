/*
 * Draws value labels and icons beside horizontal bars for non-stacked data sets and leaves stacked
 * ones to the library renderer. Each set's bar buffer is walked four floats per bar, with j and j
 * + 2 the horizontal edges and j + 1 and j + 3 the vertical ones. Labels sit past the bar end
 * according to value sign, the draw-above-bar setting and axis inversion. Stacked sets only raise
 * a flag, and one base drawValues pass runs for them afterwards.
 */
package com.garmeren.mobrix.design.charts.barchart

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import ypncmcas.t

class HorizontalBarChartRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : com.github.mikephil.charting.renderer.HorizontalBarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Draws the values of non-stacked data sets beside their bars.
     * Stacked data sets are drawn by the base implementation.
     */
    override fun drawValues(c: Canvas) {

        // if values are drawn
        if (!isDrawingValuesAllowed(mChart)) return

        val dataSets = mChart.barData.dataSets

        val valueOffsetPlus = Utils.convertDpToPixel(5f)
        var posOffset: Float
        var negOffset: Float
        val drawValueAboveBar = mChart.isDrawValueAboveBarEnabled
        var hasStacked = false

        for (dataSetIndex in 0 until mChart.barData.dataSetCount) {

            val dataSet = dataSets[dataSetIndex]

            if (!shouldDrawValues(dataSet)) continue

            // apply the text-styling defined by the DataSet
            applyValueTextStyle(dataSet)
            val isInverted = mChart.isInverted(dataSet.axisDependency)

            // Half the height of the reference text in this set's paint, added to the bar's
            // vertical center to center the label.
            val halfValueTextHeight = Utils.calcTextHeight(mValuePaint, t.a(80141)) / 2f

            val formatter = dataSet.valueFormatter

            val buffer = mBarBuffers[dataSetIndex]

            val iconsOffset = MPPointF.getInstance(dataSet.iconsOffset)
            iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x)
            iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y)

            if (!dataSet.isStacked) {
                var j = 0
                // phaseX.toInt() is 0 below full phase and 1 at it, so the walk covers either no
                // bars or all of them; three bars give 12 floats and j = 0, 4, 8.
                val bufferSize = buffer.buffer.size * mAnimator.phaseX.toInt()
                while (j < bufferSize) {

                    val bottom = buffer.buffer[j + 1]
                    val centerY = (bottom + buffer.buffer[j + 3]) / 2f

                    // A bar above the viewport top ends this set's walk, while bars outside
                    // horizontally or below the bottom are only skipped.
                    if (!mViewPortHandler.isInBoundsTop(buffer.buffer[j + 1])) break

                    if (!mViewPortHandler.isInBoundsX(buffer.buffer[j]) || !mViewPortHandler.isInBoundsBottom(buffer.buffer[j + 1])) {
                        j += 4
                        continue
                    }

                    val e = dataSet.getEntryForIndex(j / 4)
                    val `val` = e.y
                    val text = formatter.getBarLabel(e)

                    // calculate the correct offset depending on the draw position of the value
                    val valueTextWidth = Utils.calcTextWidth(mValuePaint, text).toFloat()
                    // Bar length, subtracted for a negative value so its label is placed from the
                    // bar's left edge; with edges 200 and 300, text width 40 and above-bar
                    // drawing, 300 - 45 - 100 = 155.
                    val x = buffer.buffer[j + 2] - buffer.buffer[j]
                    posOffset = if (drawValueAboveBar) valueOffsetPlus else -(valueTextWidth + valueOffsetPlus)
                    negOffset = if (drawValueAboveBar) -(valueTextWidth + valueOffsetPlus) else valueOffsetPlus

                    // Inversion mirrors each offset across the text width, e.g. posOffset 5 with
                    // width 40 becomes -45.
                    if (isInverted) {
                        posOffset = -posOffset - valueTextWidth
                        negOffset = -negOffset - valueTextWidth
                    }

                    if (dataSet.isDrawValuesEnabled) {
                        // Color index j / 2 is halved again by HorizontalBarDataSet, giving the
                        // entry index j / 4.
                        drawValue(
                            c, text,
                            buffer.buffer[j + 2] + if (`val` >= 0) posOffset else negOffset - x,
                            centerY + halfValueTextHeight,
                            dataSet.getValueTextColor(j / 2)
                        )
                    }

                    // The icon takes the label's horizontal offset without the negative-value bar
                    // shift, plus the icon offset, at the bar's vertical center.
                    if (e.icon != null && dataSet.isDrawIconsEnabled) {
                        val icon = e.icon

                        Utils.drawImage(
                            c,
                            icon,
                            (buffer.buffer[j + 2] + (if (`val` >= 0) posOffset else negOffset) + iconsOffset.x).toInt(),
                            (centerY + iconsOffset.y).toInt(),
                            icon.intrinsicWidth,
                            icon.intrinsicHeight
                        )
                    }
                    j += 4
                }
            } else {
                hasStacked = true
            }

            MPPointF.recycleInstance(iconsOffset)
        }

        // The base implementation draws the stacked data sets once, with the others hidden.
        if (hasStacked) {
            val hidden = dataSets.filter { !it.isStacked && it.isVisible }
            hidden.forEach { it.isVisible = false }
            // Only sets that were visible get hidden, and finally restores them even if the base
            // drawing throws, so sets hidden beforehand stay hidden.
            try {
                super.drawValues(c)
            } finally {
                hidden.forEach { it.isVisible = true }
            }
        }
    }
}
