/*
 * Holds the test tag strings for a small bar chart's container, value and empty message.
 */
package com.garmeren.mobrix.design.charts.barchart

import ypncmcas.t

data class BarChartSmallUDSTestTag(
    val container: String = t.a(91578),
    val value: String = t.a(91579),
    val emptyMessage: String = t.a(91580)
)
