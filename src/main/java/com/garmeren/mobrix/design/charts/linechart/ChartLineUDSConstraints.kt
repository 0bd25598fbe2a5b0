/*
 * Links all four edges of the constrained element to the chart reference and sets both dimensions
 * to fillToConstraints, so the element covers exactly the chart's bounds; it is usable wherever a
 * ConstrainScope block is expected.
 */
package com.garmeren.mobrix.design.charts.linechart

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Makes the constrained element fill the bounds of the chart reference.
 */
internal class ChartLineUDSConstraints(
    private val chart: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(chart.top)
        bottom.linkTo(chart.bottom)
        start.linkTo(chart.start)
        end.linkTo(chart.end)
        height = Dimension.fillToConstraints
        width = Dimension.fillToConstraints
    }
}
