/*
 * Supplies the axis colour while loading: the theme's disabled-state colour at 20% opacity, read
 * from the current theme.
 */
package com.garmeren.mobrix.design.charts.barstackedchart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Stable
@Composable
internal fun LoadingChartAxisColor(): Color =
    UnifiedDesignSystemTheme.colors.stateDisabled.copy(alpha = 0.2f)
