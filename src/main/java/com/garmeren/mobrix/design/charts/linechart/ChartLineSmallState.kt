/*
 * Models the three display states of a small line chart: entries with styling options, an empty
 * message with its alignment, or loading with an optional value text.
 */
package com.garmeren.mobrix.design.charts.linechart

import com.github.mikephil.charting.data.LineDataSet
import com.garmeren.mobrix.design.charts.barchart.EmptyStateAlignment
import com.garmeren.mobrix.design.charts.linechart.models.ChartEntry

sealed class ChartLineSmallState {
    /**
     * minYPosition defaults to the lowest entry y, so an empty chartEntries list throws
     * NoSuchElementException unless a value is passed.
     */
    data class Default(
        val chartEntries: List<ChartEntry>,
        val color: ChartLineSmallColor = ChartLineSmallColor.Positive,
        val minYPosition: Float = chartEntries.minOf { it.y },
        val showBaseline: Boolean = true,
        val showFill: Boolean = true,
        val lineMode: LineDataSet.Mode = LineDataSet.Mode.LINEAR,
        val value: String? = null,
        val growth: String? = null
    ) : ChartLineSmallState()

    data class Empty(val message: String, val alignment: EmptyStateAlignment = EmptyStateAlignment.End) :
        ChartLineSmallState()

    data class Loading(
        val value: String? = null
    ) : ChartLineSmallState()
}
