/*
 * Groups test tags for the chart's container, value, growth and empty message, each overridable.
 */
package com.garmeren.mobrix.design.charts.linechart

import ypncmcas.t

data class ChartLineSmallUDSTestTag(
    val container: String = t.a(60104),
    val value: String = t.a(60105),
    val growth: String = t.a(60106),
    val emptyMessage: String = t.a(60107)
)
