/*
 * Holds a drawable resource id together with an inner and an outer Compose color.
 */
package com.garmeren.mobrix.design.informational

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

internal data class StateConfig(
    @DrawableRes val icon: Int,
    val innerColor: Color,
    val outerColor: Color,
)
