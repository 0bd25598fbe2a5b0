package com.garmeren.mobrix.design.input.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Different states that can be used for inputs.
 *
 * Depending on this state different style will be used.
 */
public enum class TextInputState {
    Default,

    Success,

    Danger,

    /**
     * Loading gets the same cursor and message colours as Default.
     */
    Loading,
    ;

    /**
     * @return the different state colors for cursor,
     * depending on the current state
     */
    @Composable
    fun cursorColor(): Color = when (this) {
        // The cursor uses the same tints as the focused indicator.
        Default, Loading -> UnifiedDesignSystemTheme.colors.tintAction
        Success -> UnifiedDesignSystemTheme.colors.solidSuccess
        Danger -> UnifiedDesignSystemTheme.colors.solidDanger
    }

    /**
     * @return the different state colors for hint/error/success message,
     * depending on the current state
     */
    @Composable
    fun messageContentColor(): Color = when (this) {
        // Only Danger changes the message colour; Success keeps Default's secondary tint.
        Default, Loading -> UnifiedDesignSystemTheme.colors.tintSecondary
        Success -> UnifiedDesignSystemTheme.colors.tintSecondary
        Danger -> UnifiedDesignSystemTheme.colors.solidDanger
    }
}
