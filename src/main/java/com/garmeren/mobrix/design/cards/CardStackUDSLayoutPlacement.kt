/*
 * Adapts a Measurer2 into the placement function a layout expects, placing the given measurables
 * with their already measured placeables through performLayout.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

    class CardStackUDSLayoutPlacement(
        private val measurer: Measurer2,
        private val measurables: List<Measurable>,
        private val placeableMap: Map<Measurable, Placeable>,
    ) : Function1<Placeable.PlacementScope, Unit> {

        override fun invoke(p1: Placeable.PlacementScope) {
            measurer.performLayout(p1, measurables, placeableMap)
        }
    }
