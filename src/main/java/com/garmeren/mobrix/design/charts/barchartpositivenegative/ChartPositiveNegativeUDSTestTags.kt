package com.garmeren.mobrix.design.charts.barchartpositivenegative

import strings.StringLookup

/**
 * Test tags for [ChartPositiveNegativeUDS] that identify the elements of the component in UI tests.
 *
 * @param chartContainer Applied to the chart.
 * @param topLeftLabel Applied to the topLeftLabel text of the chart.
 * @param topRightLabel Applied to the topRightLabel text of the chart.
 * @param bottomLeftLabel Applied to the bottomLeftLabel of the chart.
 * @param bottomLeftValue Applied to the bottomLeftValue of the chart.
 * @param bottomRightLabel Applied to the bottomRightLabel of the chart.
 * @param bottomRightValue Applied to the bottomRightValue of the chart.
 */
data class ChartPositiveNegativeUDSTestTags(
    val chartContainer : String = StringLookup.get(2657),
    val topLeftLabel : String = StringLookup.get(2658),
    val topRightLabel : String = StringLookup.get(2659),
    val bottomLeftLabel : String = StringLookup.get(2660),
    val bottomLeftValue : String = StringLookup.get(2661),
    val bottomRightLabel : String = StringLookup.get(2662),
    val bottomRightValue : String = StringLookup.get(2663),
)
