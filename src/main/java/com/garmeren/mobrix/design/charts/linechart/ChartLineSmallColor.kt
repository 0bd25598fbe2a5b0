package com.garmeren.mobrix.design.charts.linechart

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * This enum defines the possible line colors for the simple chart line with neutral, negative or
 * positive value.
 *
 * @param lineColor The color of the chart line.
 */
enum class ChartLineSmallColor(val lineColor: @Composable () -> Color, val fillColor: @Composable () -> Color) {
    /**
     * Both colors are composable lambdas rather than values, so they read the theme active where
     * they are invoked and can only be called from composable code.
     */
    Positive(
        lineColor = { UnifiedDesignSystemTheme.colors.infographic.infographic07400 },
        fillColor = { UnifiedDesignSystemTheme.colors.infographic.infographic07100 },
    ),
    Negative(
        lineColor = { UnifiedDesignSystemTheme.colors.infographic.infographic03400 },
        fillColor = { UnifiedDesignSystemTheme.colors.infographic.infographic03100 },
    ),
    Neutral(
        lineColor = { UnifiedDesignSystemTheme.colors.infographic.infographic00400 },
        fillColor = { UnifiedDesignSystemTheme.colors.infographic.infographic00100 },
    ),
}
