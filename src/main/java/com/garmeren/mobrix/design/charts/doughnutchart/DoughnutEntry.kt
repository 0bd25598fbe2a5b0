package com.garmeren.mobrix.design.charts.doughnutchart

/**
 * Doughnut entry.
 * Consists of value and type defining if is active or inactive.
 */
data class DoughnutEntry(val value: Float, val doughnutEntryType: DoughnutEntryType)
