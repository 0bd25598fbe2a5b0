package com.garmeren.mobrix.design.input.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Different background colors that can be used for inputs.
 * These correspond to the surfaceBaseline and surfaceBackground theme colors.
 *
 * @property backgroundColor the actual theme color
 */
public enum class TextInputBackgroundColor(
    val backgroundColor: @Composable () -> Color,
) {
    /**
     * The mapping is crossed: OnBackground resolves to surfaceBaseline and OnBaseline to
     * surfaceBackground, read from the theme in composition.
     */
    OnBackground(@Composable { UnifiedDesignSystemTheme.colors.surfaceBaseline }),
    OnBaseline(@Composable { UnifiedDesignSystemTheme.colors.surfaceBackground }),
}
