/*
 * Returns the theme's infographic00300 color at 20% alpha; it reads the theme, so it can only be
 * called from composable code.
 */
package com.garmeren.mobrix.design.charts.barchart

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object DisabledBarColor {
    @Composable
    operator fun invoke(): Color = UnifiedDesignSystemTheme.colors.infographic.infographic00300
        .copy(alpha = 0.2F)
}
