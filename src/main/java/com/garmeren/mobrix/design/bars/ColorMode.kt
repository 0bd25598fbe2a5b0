/*
 * Pairs a plain tint with an action tint, both read from UnifiedDesignSystemTheme when composed.
 * DEFAULT gives actions their own tint, while LIGHT uses surfaceLight for both.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal enum class ColorMode (
    val defaultColor: @Composable () -> Color,
    val actionColor: @Composable () -> Color,
) {
    DEFAULT(
        defaultColor = { UnifiedDesignSystemTheme.colors.tintPrimary },
        actionColor = { UnifiedDesignSystemTheme.colors.tintAction },
    ),
    LIGHT(
        defaultColor = { UnifiedDesignSystemTheme.colors.surfaceLight },
        actionColor = { UnifiedDesignSystemTheme.colors.surfaceLight },
    ),
}
