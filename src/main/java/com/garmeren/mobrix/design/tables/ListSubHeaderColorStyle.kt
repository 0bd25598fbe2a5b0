/*
 * Lists the three tint choices for subheader text. Each one maps to a theme color read through a
 * composable lambda, so the color is only resolved while composing under the theme.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Subheader text color styles
 */
enum class ListSubHeaderColorStyle(
    // [Composer] is used to access color theme
    val color: @Composable () -> Color
) {
    TintPrimary(color = {
        UnifiedDesignSystemTheme.colors.tintPrimary
    }),
    TintSecondary(color = {
        UnifiedDesignSystemTheme.colors.tintSecondary
    }),
    TintTertiary(color = {
        UnifiedDesignSystemTheme.colors.tintTertiary
    })
}
