package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Represents the contained and border colors used in a background of the Icon Button in different
 * states.
 */
interface IconButtonColorsUDS {
    /**
     * Represents the background color used in the Icon Button.
     *
     * @param enabled whether the button is enabled
     */
    @Composable
    @ReadOnlyComposable
    fun backgroundColor(enabled: Boolean): State<Color>

    /**
     * Represents the content color used in the Icon Button.
     *
     * @param enabled whether the button is enabled
     */
    @Composable
    @ReadOnlyComposable
    fun contentColor(enabled: Boolean): State<Color>

    /**
     * Represents the brush used in the Icon Button border.
     */
    @Composable
    @ReadOnlyComposable
    fun borderBrush(): State<Brush?>
}
