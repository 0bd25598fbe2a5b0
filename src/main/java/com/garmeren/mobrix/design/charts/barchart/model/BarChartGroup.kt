/*
 * Holds a group's entries and color scheme; getChartEntries returns copies of the entries, colored
 * by group index and entry index.
 */
package com.garmeren.mobrix.design.charts.barchart.model

import androidx.compose.runtime.Composable

data class BarChartGroup(
    val entries: List<BarChartEntry>,
    val colors: BarChartColors = BarChartColors.Default
) {
    @Composable
    internal fun getChartEntries(groupId: Int): List<BarChartEntry> {
        val chartEntries = mutableListOf<BarChartEntry>()
        entries.forEachIndexed { index, barChartEntry ->
            chartEntries.add(barChartEntry.copy(color = colors.color(groupId, index)))
        }
        return chartEntries
    }
}
