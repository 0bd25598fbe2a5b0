/*
 * Maps each banner style to one of three colour roles read from the current
 * UnifiedDesignSystemTheme. The three functions are @Composable because they read the theme's
 * colors, so they can only be called during composition. Each returns the colour for the style it
 * is called on.
 */
package com.garmeren.mobrix.design.infobanner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class InfoBannerStyle {
    Info, Success, Warning, Danger;

    @Composable
    fun surfaceColor(): Color {
        // There is no else branch, so the when must cover every constant of the enum; adding a
        // style fails to compile until all three functions map it.
        return when (this) {
            InfoBannerStyle.Info -> UnifiedDesignSystemTheme.colors.surfaceInfo
            InfoBannerStyle.Success -> UnifiedDesignSystemTheme.colors.surfaceSuccess
            InfoBannerStyle.Warning -> UnifiedDesignSystemTheme.colors.surfaceWarning
            InfoBannerStyle.Danger -> UnifiedDesignSystemTheme.colors.surfaceDanger
        }
    }

    @Composable
    fun solidColor(): Color {
        return when (this) {
            InfoBannerStyle.Info -> UnifiedDesignSystemTheme.colors.solidInfo
            InfoBannerStyle.Success -> UnifiedDesignSystemTheme.colors.solidSuccess
            InfoBannerStyle.Warning -> UnifiedDesignSystemTheme.colors.solidWarning
            InfoBannerStyle.Danger -> UnifiedDesignSystemTheme.colors.solidDanger
        }
    }

    @Composable
    fun tintOnColor(): Color {
        return when (this) {
            InfoBannerStyle.Info -> UnifiedDesignSystemTheme.colors.tintOnInfo
            InfoBannerStyle.Success -> UnifiedDesignSystemTheme.colors.tintOnSuccess
            InfoBannerStyle.Warning -> UnifiedDesignSystemTheme.colors.tintOnWarning
            InfoBannerStyle.Danger -> UnifiedDesignSystemTheme.colors.tintOnDanger
        }
    }
}
