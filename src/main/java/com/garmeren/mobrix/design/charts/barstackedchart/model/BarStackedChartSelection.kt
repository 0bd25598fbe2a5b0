package com.garmeren.mobrix.design.charts.barstackedchart.model

import com.github.mikephil.charting.data.Entry

/**
 * Argument passed to the configuration's onChartValueSelected callback.
 */
data class BarStackedChartSelection(
    val entry: BarStackedChartEntry,
    val groupIndex: Int,
    val entryIndex: Int,
)

/**
 * Yields null when no entry is selected.
 */
internal fun findBarStackedChartSelection(entry: Entry?, entriesList: List<BarStackedChartEntry>) =
    entry?.let {
        val index = entriesList.indexOfFirst { it.xPoint == entry.x }
        // this solution only works if each of its y values are positive numbers
        val entryData = entriesList[index]
        /**
         * Running totals give each segment's top edge, e.g. yPoints [2, 3, 5] become [2, 5, 10],
         * so a tap at y = 4 selects index 1.
         */
        val stackedYPoints = entryData.yPoints.indices.map { entryData.yPoints.slice(0..it).sum() }
        val selectedValueIndex = stackedYPoints
            // because the y points are stacked
            // we make a delta to identify which point is the selected one
            .indexOfFirst { entry.y <= it }

        BarStackedChartSelection(entryData, index, selectedValueIndex)
    }
