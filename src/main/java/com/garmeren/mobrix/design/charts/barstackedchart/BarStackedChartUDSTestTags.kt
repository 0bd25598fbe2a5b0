/*
 * Holds the test tag string applied to the chart background.
 */
package com.garmeren.mobrix.design.charts.barstackedchart

import ypncmcas.t

data class BarStackedChartUDSTestTags(
    val background: String = t.a(29180)
)
