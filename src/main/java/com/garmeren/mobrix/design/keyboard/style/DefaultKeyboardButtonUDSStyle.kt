/*
 * Wraps a keyboard button's fixed background, content and border colors and text style as Compose
 * State for KeyboardButtonUDSStyle readers.
 */
package com.garmeren.mobrix.design.keyboard.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Instances are created by KeyboardUDSDefaults.buttonStyle.
 */
internal class DefaultKeyboardButtonUDSStyle internal constructor(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val borderColor: Color,
    private val textStyle: TextStyle
) : KeyboardButtonUDSStyle {
    /**
     * rememberUpdatedState keeps one State per call site and rewrites its value each
     * recomposition, so swapping in a new style instance updates readers without a new State.
     */
    @Composable
    override fun backgroundColor(): State<Color> {
        return rememberUpdatedState(backgroundColor)
    }

    @Composable
    override fun contentColor(): State<Color> {
        return rememberUpdatedState(contentColor)
    }

    @Composable
    override fun borderColor(): State<Color> {
        return rememberUpdatedState(borderColor)
    }

    @Composable
    override fun textStyle(): State<TextStyle> {
        return rememberUpdatedState(textStyle)
    }
}
