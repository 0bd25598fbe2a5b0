/*
 * Maps 55 legend constants to colors from the infographic palette of UnifiedDesignSystemTheme, one
 * constant per palette field. Each constant stores a composable lambda instead of a Color, so the
 * palette is read only when getColor() is invoked inside a composition, never when the enum class
 * is initialized. A caller can hold a constant, by name or by ordinal, outside composition and
 * turn it into a Color while drawing.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The constants come in blocks of eleven that share their last three digits, so the ordinal picks
 * prefix n % 11 within block n / 11. For example, ordinal 13 gives 13 % 11 = 2 and 13 / 11 = 1,
 * the second block, which is INFOGRAPHIC_02200. Moving or inserting a line shifts the ordinal of
 * every constant after it.
 */
enum class ChartLegendColors(
val getColor: @Composable () -> Color
) {
    /**
     * First block, ordinals 0 to 10, covering the palette fields ending in 100.
     */
    INFOGRAPHIC_00100({ UnifiedDesignSystemTheme.colors.infographic.infographic00100 }),
    INFOGRAPHIC_01100({ UnifiedDesignSystemTheme.colors.infographic.infographic01100 }),
    INFOGRAPHIC_02100({ UnifiedDesignSystemTheme.colors.infographic.infographic02100 }),
    INFOGRAPHIC_03100({ UnifiedDesignSystemTheme.colors.infographic.infographic03100 }),
    INFOGRAPHIC_04100({ UnifiedDesignSystemTheme.colors.infographic.infographic04100 }),
    INFOGRAPHIC_05100({ UnifiedDesignSystemTheme.colors.infographic.infographic05100 }),
    INFOGRAPHIC_06100({ UnifiedDesignSystemTheme.colors.infographic.infographic06100 }),
    INFOGRAPHIC_07100({ UnifiedDesignSystemTheme.colors.infographic.infographic07100 }),
    INFOGRAPHIC_08100({ UnifiedDesignSystemTheme.colors.infographic.infographic08100 }),
    INFOGRAPHIC_09100({ UnifiedDesignSystemTheme.colors.infographic.infographic09100 }),
    INFOGRAPHIC_10100({ UnifiedDesignSystemTheme.colors.infographic.infographic10100 }),
    /**
     * Second block, starting at ordinal 11.
     */
    INFOGRAPHIC_00200({ UnifiedDesignSystemTheme.colors.infographic.infographic00200 }),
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
     * Third block, starting at ordinal 22.
     */
    INFOGRAPHIC_00300({ UnifiedDesignSystemTheme.colors.infographic.infographic00300 }),
    INFOGRAPHIC_01300({ UnifiedDesignSystemTheme.colors.infographic.infographic01300 }),
    INFOGRAPHIC_02300({ UnifiedDesignSystemTheme.colors.infographic.infographic02300 }),
    INFOGRAPHIC_03300({ UnifiedDesignSystemTheme.colors.infographic.infographic03300 }),
    INFOGRAPHIC_04300({ UnifiedDesignSystemTheme.colors.infographic.infographic04300 }),
    INFOGRAPHIC_05300({ UnifiedDesignSystemTheme.colors.infographic.infographic05300 }),
    INFOGRAPHIC_06300({ UnifiedDesignSystemTheme.colors.infographic.infographic06300 }),
    INFOGRAPHIC_07300({ UnifiedDesignSystemTheme.colors.infographic.infographic07300 }),
    INFOGRAPHIC_08300({ UnifiedDesignSystemTheme.colors.infographic.infographic08300 }),
    INFOGRAPHIC_09300({ UnifiedDesignSystemTheme.colors.infographic.infographic09300 }),
    INFOGRAPHIC_10300({ UnifiedDesignSystemTheme.colors.infographic.infographic10300 }),
    /**
     * Fourth block, starting at ordinal 33.
     */
    INFOGRAPHIC_00400({ UnifiedDesignSystemTheme.colors.infographic.infographic00400 }),
    INFOGRAPHIC_01400({ UnifiedDesignSystemTheme.colors.infographic.infographic01400 }),
    INFOGRAPHIC_02400({ UnifiedDesignSystemTheme.colors.infographic.infographic02400 }),
    INFOGRAPHIC_03400({ UnifiedDesignSystemTheme.colors.infographic.infographic03400 }),
    INFOGRAPHIC_04400({ UnifiedDesignSystemTheme.colors.infographic.infographic04400 }),
    INFOGRAPHIC_05400({ UnifiedDesignSystemTheme.colors.infographic.infographic05400 }),
    INFOGRAPHIC_06400({ UnifiedDesignSystemTheme.colors.infographic.infographic06400 }),
    INFOGRAPHIC_07400({ UnifiedDesignSystemTheme.colors.infographic.infographic07400 }),
    INFOGRAPHIC_08400({ UnifiedDesignSystemTheme.colors.infographic.infographic08400 }),
    INFOGRAPHIC_09400({ UnifiedDesignSystemTheme.colors.infographic.infographic09400 }),
    INFOGRAPHIC_10400({ UnifiedDesignSystemTheme.colors.infographic.infographic10400 }),
    /**
     * Last block, ordinals 44 to 54, so the enum holds 55 constants in all. Any index used to pick
     * a color by position must stay below 55.
     */
    INFOGRAPHIC_00500({ UnifiedDesignSystemTheme.colors.infographic.infographic00500 }),
    INFOGRAPHIC_01500({ UnifiedDesignSystemTheme.colors.infographic.infographic01500 }),
    INFOGRAPHIC_02500({ UnifiedDesignSystemTheme.colors.infographic.infographic02500 }),
    INFOGRAPHIC_03500({ UnifiedDesignSystemTheme.colors.infographic.infographic03500 }),
    INFOGRAPHIC_04500({ UnifiedDesignSystemTheme.colors.infographic.infographic04500 }),
    INFOGRAPHIC_05500({ UnifiedDesignSystemTheme.colors.infographic.infographic05500 }),
    INFOGRAPHIC_06500({ UnifiedDesignSystemTheme.colors.infographic.infographic06500 }),
    INFOGRAPHIC_07500({ UnifiedDesignSystemTheme.colors.infographic.infographic07500 }),
    INFOGRAPHIC_08500({ UnifiedDesignSystemTheme.colors.infographic.infographic08500 }),
    INFOGRAPHIC_09500({ UnifiedDesignSystemTheme.colors.infographic.infographic09500 }),
    INFOGRAPHIC_10500({ UnifiedDesignSystemTheme.colors.infographic.infographic10500 })
}
