/*
 * Returns the theme's tintSecondary color at 25% alpha; it reads the theme, so it can only be
 * called from composable code.
 */
package com.garmeren.mobrix.design.charts.barchart

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object LoadingBarColor {
    @Composable
    operator fun invoke(): Color = UnifiedDesignSystemTheme.colors.tintSecondary
        .copy(alpha = 0.25F)
}
