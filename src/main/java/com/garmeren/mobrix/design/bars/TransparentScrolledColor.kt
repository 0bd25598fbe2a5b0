/*
 * Composable supplier that always gives fully transparent, with no dependence on theme colors.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val TransparentScrolledColor: @Composable () -> Color =
    @Composable
    {
        Color.Transparent
    }
