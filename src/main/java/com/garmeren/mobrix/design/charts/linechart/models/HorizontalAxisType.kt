/*
 * Lists the two placements a horizontal axis can take.
 */
package com.garmeren.mobrix.design.charts.linechart.models

import androidx.compose.runtime.Stable

@Stable
enum class HorizontalAxisType {
    Top, Bottom,
}
