/*
 * Holds a font color plus two flags, showMin and showMax, both defaulting to false.
 */
package com.garmeren.mobrix.design.charts.linechart

import androidx.compose.ui.graphics.Color

data class LineMaxMin(
    val fontColor: Color,
    val showMin: Boolean = false,
    val showMax: Boolean = false,

    ) {
    /**
     * The older two-flag constructor sets fontColor to Color.Unspecified.
     */
    @Deprecated("this is deprecated", ReplaceWith("LineMaxMin(fontColor, showMin, showMax)"))
    constructor(showMin: Boolean, showMax: Boolean) : this(Color.Unspecified, showMin, showMax)
}
