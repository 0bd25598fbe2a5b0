/*
 * Acts as the placement lambda for a constraint layout: when invoked with a placement scope, it
 * passes the stored measurables and their placeable map to the measurer, which positions them.
 */
package com.garmeren.mobrix.design.charts.barstackedchart

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class BarStackedChartConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable?>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.performLayout(
            scope = placementScope,
            measurables = measurables,
            placeableMap = placeableMap,
        )
    }
}
