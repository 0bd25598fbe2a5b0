/*
 * Supplies the colour for disabled bars: the theme's infographic00300 colour at 20% opacity, read
 * from the current theme.
 */
package com.garmeren.mobrix.design.charts.barstackedchart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Stable
@Composable
internal fun DisabledBarColor(): Color =
    UnifiedDesignSystemTheme.colors.infographic.infographic00300.copy(alpha = 0.2f)
