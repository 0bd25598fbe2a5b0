/*
 * Three stacked bar chart states: loading, empty with a message (ChartMessage() by default), or
 * default holding the configuration to draw.
 */
package com.garmeren.mobrix.design.charts.barstackedchart.model

import com.garmeren.mobrix.design.charts.message.ChartMessage

sealed class BarStackedChartState {
    data object Loading : BarStackedChartState()
    data class Empty(val chartMessage: ChartMessage = ChartMessage()) : BarStackedChartState()
    data class Default(val configuration: BarStackedChartConfiguration) : BarStackedChartState()
}
