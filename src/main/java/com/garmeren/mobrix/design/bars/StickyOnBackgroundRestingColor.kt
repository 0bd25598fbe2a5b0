/*
 * Supplies the resting sticky-on-background surface color. It reads the current theme each time it
 * is invoked during composition, so theme changes apply.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal val StickyOnBackgroundRestingColor: @Composable () -> Color =
    @Composable
    {
        UnifiedDesignSystemTheme.colors.surfaceStickyOnBackground
    }
