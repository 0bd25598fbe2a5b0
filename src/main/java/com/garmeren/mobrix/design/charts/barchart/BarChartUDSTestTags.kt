/*
 * Data holder for a test tag string, with one defaulted background field.
 */
package com.garmeren.mobrix.design.charts.barchart

import ypncmcas.t

data class BarChartUDSTestTags(
    val background: String = t.a(96754)
)
