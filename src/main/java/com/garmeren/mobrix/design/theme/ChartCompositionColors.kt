/*
 * Maps fifteen enum entries to colors in the infographic palette of UnifiedDesignSystemTheme. Each
 * entry stores a composable lambda, not a color, so the palette is read only when getColor is
 * invoked inside composition. The returned value then comes from whichever theme is current at
 * that call site.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * These colors are intended for drawing chart compositions (categorical data). Each entry
 * resolves its color from the infographic palette of [UnifiedDesignSystemTheme].
 */
enum class ChartCompositionColors(val getColor: @Composable () -> Color) {
    /**
     * The first group has ten entries, numbered 01 to 10, and each reads the matching 200-suffixed
     * palette field.
     */
    INFOGRAPHIC_01200({ UnifiedDesignSystemTheme.colors.infographic.infographic01200 }),
    INFOGRAPHIC_02200({ UnifiedDesignSystemTheme.colors.infographic.infographic02200 }),
    INFOGRAPHIC_03200({ UnifiedDesignSystemTheme.colors.infographic.infographic03200 }),
    INFOGRAPHIC_04200({ UnifiedDesignSystemTheme.colors.infographic.infographic04200 }),
    INFOGRAPHIC_05200({ UnifiedDesignSystemTheme.colors.infographic.infographic05200 }),
    INFOGRAPHIC_06200({ UnifiedDesignSystemTheme.colors.infographic.infographic06200 }),
    INFOGRAPHIC_07200({ UnifiedDesignSystemTheme.colors.infographic.infographic07200 }),
    INFOGRAPHIC_08200({ UnifiedDesignSystemTheme.colors.infographic.infographic08200 }),
    INFOGRAPHIC_09200({ UnifiedDesignSystemTheme.colors.infographic.infographic09200 }),
    INFOGRAPHIC_10200({ UnifiedDesignSystemTheme.colors.infographic.infographic10200 }),

    /**
     * Declaration order sets the ordinals, so these five 300 entries take ordinals 10 to 14, after
     * the ten 200 entries.
     */
    INFOGRAPHIC_01300({ UnifiedDesignSystemTheme.colors.infographic.infographic01300 }),
    INFOGRAPHIC_02300({ UnifiedDesignSystemTheme.colors.infographic.infographic02300 }),
    INFOGRAPHIC_03300({ UnifiedDesignSystemTheme.colors.infographic.infographic03300 }),
    INFOGRAPHIC_04300({ UnifiedDesignSystemTheme.colors.infographic.infographic04300 }),
    INFOGRAPHIC_05300({ UnifiedDesignSystemTheme.colors.infographic.infographic05300 })
}
