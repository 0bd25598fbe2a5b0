/*
 * Composable color supplier that always returns fully transparent, regardless of the current
 * theme.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val TransparentDarkRestingColor: @Composable () -> Color =
    @Composable
    {
        Color.Transparent
    }
