package com.garmeren.mobrix.design.charts.linechart

import ypncmcas.t

/**
 * @suppress
 *
 * Test tags used by the line chart.
 */
data class ChartLineUDSTestTags(
    val background: String = t.a(64442)
)
