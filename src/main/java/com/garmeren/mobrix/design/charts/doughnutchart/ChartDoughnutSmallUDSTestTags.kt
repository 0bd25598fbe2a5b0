package com.garmeren.mobrix.design.charts.doughnutchart

import ypncmcas.t

/**
 * Data class to hold test tags for the [ChartDoughnutSmallUDS] used for UI testing.
 */
data class ChartDoughnutSmallUDSTestTags(
    val background: String = t.a(88210),
    val chartCaption: String = t.a(88211),
    val chartLabel: String = t.a(88212),
    val chartEmptyTextContainer: String = t.a(88213),
    val chartEmptyText: String = t.a(88214)
)
