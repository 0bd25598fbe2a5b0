/*
 * Measures and places the small banner's children through the constraint layout measurer using the
 * inline constraint set. Each pass reads contentTracker and remeasureRequesterState, so changes to
 * either state lead to a new measure. performMeasure fills a fresh placeables map and returns the
 * size, and performLayout then places the children from that same map.
 */
package com.garmeren.mobrix.design.offersbanner

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class OffersBannerSmallMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Created anew on every pass, so placeables from an earlier measure are never reused in
        // placement.
        val placeables = mutableMapOf<Measurable, Placeable?>()
        contentTracker.value // measure should rerun on contentTracker state change.
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            placeables = placeables,
            optimizationLevel = optimizationLevel
        )
        // Reading this state ties the measure pass to it, so code that changes the value can force
        // a remeasure.
        remeasureRequesterState.value // Read state to be able to request remeasure of the parent
        // Placement runs after the layout size is reported, using the placeables map filled by
        // performMeasure above.
        return layout(layoutSize.width, layoutSize.height) {
            measurer.performLayout(this, measurables, placeables)
        }
    }
}
