/*
 * Groups a chart message's style, text and test tags, each with a default when omitted.
 */
package com.garmeren.mobrix.design.charts.message

data class ChartMessage(
    val style: ChartMessageStyle = ChartMessageStyle.Default,
    val localizer: ChartMessageLocalizer = ChartMessageLocalizer(),
    val testTag: ChartMessageUDSTestTags = ChartMessageUDSTestTags(),
)
