/*
 * Maps twelve graph tint slots to colors, each entry holding a composable lambda that reads
 * UnifiedDesignSystemTheme.colors only when called.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

enum class ChartColors(val getColor: @Composable () -> Color) {
    /**
     * Declaration order sets ordinal and entries order, which runs 5, 6, 3, 1, 2, 4 and then 7 to
     * 12, so iterating does not follow tint numbers.
     */
    GRAPH_5_TINT(
        {
            UnifiedDesignSystemTheme.colors.graphTint05
        }
    ),
    GRAPH_6_TINT(
        {
            UnifiedDesignSystemTheme.colors.graphTint06
        }
    ),
    GRAPH_3_TINT(
        {
            UnifiedDesignSystemTheme.colors.graphTint03
        }
    ),
    GRAPH_1_TINT(
        {
            UnifiedDesignSystemTheme.colors.graphTint01
        }
    ),
    GRAPH_2_TINT(
        {
            UnifiedDesignSystemTheme.colors.graphTint02
        }
    ),
    GRAPH_4_TINT(
        {
            UnifiedDesignSystemTheme.colors.graphTint04
        }
    ),
    GRAPH_7_TINT(
        {
            UnifiedDesignSystemTheme.colors.graphTint07
        }
    ),
    GRAPH_8_TINT(
        {
            UnifiedDesignSystemTheme.colors.graphTint08
        }
    ),
    GRAPH_9_TINT(
        {
            UnifiedDesignSystemTheme.colors.graphTint09
        }
    ),
    GRAPH_10_TINT(
        {
            UnifiedDesignSystemTheme.colors.graphTint10
        }
    ),
    GRAPH_11_TINT(
        {
            UnifiedDesignSystemTheme.colors.graphTint11
        }
    ),
    GRAPH_12_TINT(
        {
            UnifiedDesignSystemTheme.colors.graphTint12
        }
    )
}
