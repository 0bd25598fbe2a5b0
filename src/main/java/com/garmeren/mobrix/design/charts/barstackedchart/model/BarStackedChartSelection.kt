package com.garmeren.mobrix.design.charts.barstackedchart.model

/**
 * Argument passed to the configuration's onChartValueSelected callback.
 */
data class BarStackedChartSelection(
    val entry: BarStackedChartEntry,
    val groupIndex: Int,
    val entryIndex: Int,
)
