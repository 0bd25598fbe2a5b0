/*
 * Models what a small bar chart shows: a loading placeholder, a progress value with its colour, or
 * an empty-state message.
 */
package com.garmeren.mobrix.design.charts.barchart

import androidx.compose.ui.graphics.Color

sealed class BarChartSmallState {
    data object Loading : BarChartSmallState()

    data class Default(
        val progressValue: Float,
        val progressColor: Color
    ) : BarChartSmallState()

    data class Empty(
        val message: String,
        val alignment: EmptyStateAlignment = EmptyStateAlignment.End
    ) : BarChartSmallState()
}
