/*
 * Maps each tooltip appearance to a background color taken from the theme.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The background is a composable lambda rather than a plain Color, so it can only be read inside a
 * composition where the theme's colors exist.
 */
sealed class TooltipAppearance(val background: @Composable () -> Color) {
    data object Default: TooltipAppearance({ UnifiedDesignSystemTheme.colors.surfaceBaseline })
    data object Danger: TooltipAppearance({ UnifiedDesignSystemTheme.colors.surfaceDanger })
    data object Info: TooltipAppearance({ UnifiedDesignSystemTheme.colors.surfaceInfo })
    data object Success: TooltipAppearance({ UnifiedDesignSystemTheme.colors.surfaceSuccess })
    data object Warning: TooltipAppearance({ UnifiedDesignSystemTheme.colors.surfaceWarning })
}
