package com.garmeren.mobrix.design.charts.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Enum class to define the style of chart labels.
 *
 * It provides the text style and color of chart labels.
 */
enum class ChartLabelStyle {
    /**
     * Default style for chart labels. Using normal color and style.
     */
    DEFAULT,

    /**
     * Style for highlighted chart labels. Using primary color, with medium font weight.
     */
    MEDIUM,
    /**
     * The semicolon ends the entry list and is required because members follow.
     */
    ;

    /**
     * Color for the text with this style.
     */
    @get:ReadOnlyComposable
    val color: Color
        /**
         * Read from the theme on each access, so labels follow a theme change. DEFAULT pairs with
         * body2 and MEDIUM with body2Medium below.
         */
        @Composable get() = when(this) {
            ChartLabelStyle.DEFAULT -> UnifiedDesignSystemTheme.colors.tintSecondary
            ChartLabelStyle.MEDIUM -> UnifiedDesignSystemTheme.colors.tintPrimary
        }

    /**
     * TextStyle for the text with this style.
     */
    @get:ReadOnlyComposable
    val style: TextStyle
        @Composable get() = when(this) {
            ChartLabelStyle.DEFAULT -> UnifiedDesignSystemTheme.typography.body2
            ChartLabelStyle.MEDIUM -> UnifiedDesignSystemTheme.typography.body2Medium
        }
}
