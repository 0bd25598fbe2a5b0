/*
 * Supplies the scrolled sticky-on-baseline surface color. It reads the current theme's colors on
 * every composable invocation, so theme changes apply.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal val StickyOnBaselineScrolledColor: @Composable () -> Color =
    @Composable
    {
        UnifiedDesignSystemTheme.colors.surfaceStickyOnBaselineScrolled
    }
