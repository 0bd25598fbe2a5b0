/*
 * Pairs each banner style with a composable lambda that reads one surface color from
 * UnifiedDesignSystemTheme colors, so a constant can be picked anywhere but its color is only
 * resolved inside a composition.
 */
package com.garmeren.mobrix.design.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Banner backgrounds.
 * [BannerBackground.backgroundColor] Returns the corresponding background color used for the banner's background.
 *
 **/
enum class BannerBackground(val backgroundColor: @Composable () -> Color) {
    /**
     * The color is read each time the lambda runs, so it follows whichever theme is current at
     * that point.
     */
    BaselineSurface({
        UnifiedDesignSystemTheme.colors.surfaceBaseline
    }),
    InfoSurface({
        UnifiedDesignSystemTheme.colors.surfaceInfo
    }),
    SuccessSurface({
        UnifiedDesignSystemTheme.colors.surfaceSuccess
    }),
    WarningSurface({
        UnifiedDesignSystemTheme.colors.surfaceWarning
    }),
    DangerSurface({
        UnifiedDesignSystemTheme.colors.surfaceDanger
    })
}
