/*
 * Measures and places the chart content by delegating to a ConstraintLayout Measurer2 with an
 * inline-DSL constraint set. Reading the tracker states inside measure ties this pass to them. The
 * placeables filled during measuring are handed to layout, so each layout uses the results of its
 * own measure.
 */
package com.garmeren.mobrix.design.charts.linechart

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

/**
 * Silences deprecation warnings for the ConstraintLayout APIs this class uses.
 */
@Suppress("Deprecation")
internal class ChartLineUDSMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>,
) :
    MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A fresh map per pass is filled by performMeasure and then read by performLayout.
        val placeables: MutableMap<Any, Placeable> =
            mutableMapOf<Any, Placeable>()
        // The read exists only to subscribe this measure to content recomposition.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )
        // Read after measuring so that a change to the requester state schedules another measure.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            measurer.performLayout(this, measurables, placeables)
        }
    }
}
