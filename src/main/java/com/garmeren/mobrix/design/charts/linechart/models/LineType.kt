/*
 * Chooses how a chart series is drawn: dots only, dots joined by lines, or lines only. Only the
 * two line variants can set fillColor, while DotOnly always keeps the null default.
 */
package com.garmeren.mobrix.design.charts.linechart.models

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
sealed class LineType(open val fillColor: Color? = null) {
    @Immutable
    data object DotOnly : LineType()

    @Immutable
    data class DotAndLine(override val fillColor: Color? = null) : LineType(fillColor)

    @Immutable
    data class LineOnly(override val fillColor: Color? = null) : LineType(fillColor)
}
