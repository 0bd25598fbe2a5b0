/*
 * Supplies the scrolled sticky-on-background surface color. It reads the current theme's colors on
 * each invocation inside composition, so theme changes apply.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal val StickyOnBackgroundScrolledColor: @Composable () -> Color =
    @Composable
    {
        UnifiedDesignSystemTheme.colors.surfaceStickyOnBackgroundScrolled
    }
