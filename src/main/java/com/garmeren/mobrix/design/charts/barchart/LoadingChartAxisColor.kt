/*
 * Returns the theme's stateDisabled color at 20% alpha; it reads the theme, so it can only be
 * called from composable code.
 */
package com.garmeren.mobrix.design.charts.barchart

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object LoadingChartAxisColor {
    @Composable
    operator fun invoke(): Color = UnifiedDesignSystemTheme.colors.stateDisabled
        .copy(alpha = 0.2F)
}
