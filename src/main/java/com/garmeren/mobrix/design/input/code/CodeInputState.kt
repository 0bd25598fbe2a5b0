package com.garmeren.mobrix.design.input.code

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * One of the four main checkpoints on the field's life cycle.
 */
enum class CodeInputState(val borderColor: @Composable () -> Color) {

    /** The field has no focus on it. */
    Unfocused(borderColor = { UnifiedDesignSystemTheme.colors.borderRegularStrong }),

    /** The field has focus on it. */
    Focused(borderColor = { UnifiedDesignSystemTheme.colors.tintAction }),

    /** The field is successful. */
    Success(borderColor = { UnifiedDesignSystemTheme.colors.solidSuccess }),

    /** The field is danger. */
    Danger(borderColor = { UnifiedDesignSystemTheme.colors.solidDanger }),
}
