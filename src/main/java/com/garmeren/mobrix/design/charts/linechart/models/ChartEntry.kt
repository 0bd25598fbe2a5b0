/*
 * Holds one plotted point as an x and y pair, both zero by default.
 */
package com.garmeren.mobrix.design.charts.linechart.models

data class ChartEntry(val x: Float = 0f, val y: Float = 0f)
