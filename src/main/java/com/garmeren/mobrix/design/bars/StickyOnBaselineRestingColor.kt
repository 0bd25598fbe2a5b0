/*
 * Supplies the resting sticky-on-baseline surface color. It reads the active theme on every
 * invocation within composition, so theme changes apply.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal val StickyOnBaselineRestingColor: @Composable () -> Color =
    @Composable
    {
        UnifiedDesignSystemTheme.colors.surfaceStickyOnBaseline
    }
