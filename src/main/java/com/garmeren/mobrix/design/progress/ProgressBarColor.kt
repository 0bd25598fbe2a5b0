/*
 * Maps each progress bar color choice to a composable lambda, so the Color is read from the
 * current theme when a composable invokes it, not when the enum loads.
 */
package com.garmeren.mobrix.design.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

// Colors for progress indicator segments, resolved from the theme
public enum class ProgressBarColor(public val color: @Composable () -> Color) {
    /**
     * ACCENT reads a tint token; the other four read solid tokens.
     */
    ACCENT(color = { UnifiedDesignSystemTheme.colors.tintAccent }),
    INFO(color = { UnifiedDesignSystemTheme.colors.solidInfo }),
    SUCCESS(color = { UnifiedDesignSystemTheme.colors.solidSuccess }),
    WARNING(color = { UnifiedDesignSystemTheme.colors.solidWarning }),
    DANGER(color = { UnifiedDesignSystemTheme.colors.solidDanger }),
}
