/*
 * Three leading-space sizes, each resolved from the theme's spacing scale.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The size is a composable lambda, so it can only be read during composition, where the theme is
 * available.
 */
enum class ListCellBaseSpaceLeadingType(val size: @Composable () -> Dp) {
    Small({
        UnifiedDesignSystemTheme.spaces.padding_2_5
    }),
    Medium({
        UnifiedDesignSystemTheme.spaces.padding_4
    }),
    Large({
        UnifiedDesignSystemTheme.spaces.padding_5_5
    }),
}
