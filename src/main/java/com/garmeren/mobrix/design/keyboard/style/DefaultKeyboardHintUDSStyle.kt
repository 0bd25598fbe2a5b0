/*
 * Gives a keyboard hint's background and content colors to Compose as State through
 * KeyboardHintUDSStyle.
 */
package com.garmeren.mobrix.design.keyboard.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Created by KeyboardUDSDefaults.hintStyle. Each getter returns remembered State that
 * follows the current instance's color.
 */
internal class DefaultKeyboardHintUDSStyle internal constructor(
    private val backgroundColor: Color,
    private val contentColor: Color
) : KeyboardHintUDSStyle {
    /**
     * Callable only inside composition; each getter's call site keeps its own State, so the two
     * colors are remembered separately.
     */
    @Composable
    override fun backgroundColor(): State<Color> {
        return rememberUpdatedState(backgroundColor)
    }

    @Composable
    override fun contentColor(): State<Color> {
        return rememberUpdatedState(contentColor)
    }
}
