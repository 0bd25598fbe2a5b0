/*
 * Bundles the horizontal axis settings: shared axis parameters, Top or Bottom placement (Bottom by
 * default), and showTrailingLeftRight, which defaults to false.
 */
package com.garmeren.mobrix.design.charts.linechart.models

import androidx.compose.runtime.Immutable

@Immutable
data class HorizontalAxis(
    val axisParameters: AxisParameters = AxisParameters(),
    val horizontalAxisType: HorizontalAxisType = HorizontalAxisType.Bottom,
    val showTrailingLeftRight: Boolean = false,
)
