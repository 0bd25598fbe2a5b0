/*
 * Maps each number input state to a value color from the theme and to the matching text input
 * state.
 */
package com.garmeren.mobrix.design.input.number

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Stable
enum class NumberInputContainedState {
    Default, Success, Danger, Disabled;

    /**
     * Only Danger gets the danger color; every other state uses the primary tint.
     */
    @Composable
    fun valueColor(): Color = when (this) {
        NumberInputContainedState.Danger -> UnifiedDesignSystemTheme.colors.solidDanger
        else -> UnifiedDesignSystemTheme.colors.tintPrimary
    }

    @Composable
    fun toTextInputState() = when (this) {
        NumberInputContainedState.Danger -> TextInputState.Danger
        NumberInputContainedState.Success -> TextInputState.Success
        else -> TextInputState.Default
    }
}
