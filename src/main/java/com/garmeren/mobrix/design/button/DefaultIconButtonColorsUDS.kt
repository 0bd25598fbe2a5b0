/*
 * Holds a fixed set of icon button colors and implements IconButtonColorsUDS by choosing the
 * enabled or disabled value on each call. It wraps that value in State through
 * rememberUpdatedState.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal data class DefaultIconButtonColorsUDS(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color,
    private val borderBrush: Brush?,
) : IconButtonColorsUDS {
    /**
     * rememberUpdatedState keeps one State per call site and updates its value whenever enabled
     * flips.
     */
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(if (enabled) backgroundColor else disabledBackgroundColor)
    }

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(if (enabled) contentColor else disabledContentColor)
    }

    /**
     * The border is the same in both states, and a null brush is passed through unchanged.
     */
    @Composable
    override fun borderBrush(): State<Brush?> {
        return rememberUpdatedState(borderBrush)
    }
}
