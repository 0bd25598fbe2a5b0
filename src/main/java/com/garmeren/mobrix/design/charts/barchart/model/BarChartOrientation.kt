/*
 * Lists the two directions in which bars can be laid out.
 */
package com.garmeren.mobrix.design.charts.barchart.model

enum class BarChartOrientation {
    Vertical,
    Horizontal
}
