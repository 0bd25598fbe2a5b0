/*
 * Wraps a placement step as a function object that, given a placement scope, passes it with the
 * measurables and the placeable map to the measurer's performLayout.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class TableCellPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable?>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(param: Placeable.PlacementScope) {
        measurer.performLayout(
            param,
            measurables,
            placeableMap,
        )
    }
}
