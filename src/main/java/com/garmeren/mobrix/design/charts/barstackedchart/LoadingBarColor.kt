/*
 * Supplies the colour for bars while loading: the theme's secondary tint at 25% opacity, read from
 * the current theme.
 */
package com.garmeren.mobrix.design.charts.barstackedchart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Stable
@Composable
internal fun LoadingBarColor(): Color =
    UnifiedDesignSystemTheme.colors.tintSecondary.copy(alpha = 0.25f)
