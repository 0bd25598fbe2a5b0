/*
 * Maps each chart legend alignment option to the Compose horizontal alignment it applies.
 */
package com.garmeren.mobrix.design.charts.legend

import androidx.compose.ui.Alignment

enum class ChartLegendAlignment(val alignment: Alignment.Horizontal) {
    CENTER(Alignment.CenterHorizontally),
    LEFT(Alignment.Start)
}
