/*
 * Each size holds a composable lambda that reads a theme spacing, so the height is resolved only
 * when called during composition, as SeparatorUDS does.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Enum class to categorize the size of a separator
 */
enum class SeparatorSize(val height: @Composable () -> Dp) {
    /**
     * Half of padding_0_5, the only size not taken directly from a theme spacing.
     */
    TINY({ UnifiedDesignSystemTheme.spaces.padding_0_5 / 2 }),
    SMALL({ UnifiedDesignSystemTheme.spaces.padding_0_5 }),
    MEDIUM({ UnifiedDesignSystemTheme.spaces.padding_0_75 }),
    LARGE({ UnifiedDesignSystemTheme.spaces.padding_1_0 }),
}
