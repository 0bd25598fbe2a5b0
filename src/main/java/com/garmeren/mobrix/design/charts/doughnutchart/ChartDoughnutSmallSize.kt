/*
 * Public small doughnut sizes, each wrapping one internal size that code outside the module cannot
 * read.
 */
package com.garmeren.mobrix.design.charts.doughnutchart

enum class ChartDoughnutSmallSize(internal val doughnutUDSSize: ChartDoughnutUDSSizeInternal) {
    Medium(ChartDoughnutUDSSizeInternal.SmallChartSizeMedium),
    Small(ChartDoughnutUDSSizeInternal.SmallChartSizeSmall),
}
