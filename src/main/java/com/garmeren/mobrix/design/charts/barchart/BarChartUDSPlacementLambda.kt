/*
 * Wraps a Compose Measurer2 as a placement function: when invoked with a PlacementScope, it passes
 * the stored measurables and their measured placeables to performLayout.
 */
package com.garmeren.mobrix.design.charts.barchart

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class BarChartUDSPlacementLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) =
        measurer.performLayout(placementScope, measurables, placeableMap)
}
