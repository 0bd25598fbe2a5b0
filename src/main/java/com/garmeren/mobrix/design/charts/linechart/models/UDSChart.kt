package com.garmeren.mobrix.design.charts.linechart.models

/**
 * Both subclasses override the two properties and pass them to the base, so either view returns
 * the same values. The secondary chart differs only by its default line width of 1.5f.
 */
sealed class UDSChart(
    open val chartEntries: List<ChartEntry>,
    open val chartProperties: ChartProperties
) {
    /**
     * Data model to represent the primary chart in the line chart element.
     */
    data class UDSChartPrimary(
        override val chartEntries: List<ChartEntry>,
        override val chartProperties: ChartProperties = ChartProperties(),
    ) : UDSChart(chartEntries, chartProperties)

    /**
     * Data model to represent a secondary chart in the line chart element.
     */
    data class UDSChartSecondary(
        override val chartEntries: List<ChartEntry>,
        override val chartProperties: ChartProperties = ChartProperties(chartWidth = 1.5f)
    ) : UDSChart(chartEntries, chartProperties)
}
