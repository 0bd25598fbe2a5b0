package com.garmeren.mobrix.design.keyboard.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Colours and text style of a numeric keyboard key.
 */
@Stable
interface KeyboardButtonUDSStyle {
    @Composable
    fun backgroundColor(): State<Color>

    @Composable
    fun contentColor(): State<Color>

    @Composable
    fun borderColor(): State<Color>

    @Composable
    fun textStyle(): State<TextStyle>
}
