package com.garmeren.mobrix.design.charts.linechart

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.highlight.CombinedHighlighter
import com.github.mikephil.charting.highlight.Highlight

import kotlin.math.absoluteValue

/**
 * Picks the highlight closest to the touch on the x axis only.
 * If the distance is equal, the first closest highlight is returned.
 */
internal class XAxisRelatedChartHighlighter(chart: CombinedChart) : CombinedHighlighter(chart, chart) {

    public override fun getClosestHighlightByPixel(
        closestValues: List<Highlight>,
        x: Float,
        y: Float,
        axis: YAxis.AxisDependency?,
        minSelectionDistance: Float
    ): Highlight? {
        // Ignores y and minSelectionDistance. Ties keep the earlier entry: a touch at x=50 with
        // points at 40 and 60 picks the one at 40. An empty list yields null.
        val highestClosest = closestValues
            .drop(1)
            .fold(closestValues.getOrNull(0)) { acc, highlight ->
                acc?.takeIf { (x - it.xPx).absoluteValue <= (x - highlight.xPx).absoluteValue } ?: highlight
            }

        return highestClosest
    }
}
