package com.garmeren.mobrix.design.charts.doughnutchart

import ypncmcas.t

/**
 * Test tags used by the ChartDoughnut to help find the correct
 * slot in tests.
 *
 * @property background the background
 * @property chartCaption the chart caption
 * @property chartLabel the chart label
 */
data class ChartDoughnutUDSTestTags(
    val background: String = t.a(23429),
    val chartCaption: String = t.a(23430),
    val chartLabel: String = t.a(23431),
)
