/*
 * Maps each visual state of a number input slot to the border color drawn from the design system
 * theme.
 */
package com.garmeren.mobrix.design.input.number

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Each color is a composable lambda, so it is resolved against the current theme whenever invoked
 * during composition.
 */
public enum class NumberInputSlotState(public val borderColor: @Composable () -> Color) {
    Unfocused({ UnifiedDesignSystemTheme.colors.borderRegularStrong }),
    Focused({ UnifiedDesignSystemTheme.colors.tintAction }),
    Success({ UnifiedDesignSystemTheme.colors.solidSuccess }),
    Danger({ UnifiedDesignSystemTheme.colors.solidDanger })
}
