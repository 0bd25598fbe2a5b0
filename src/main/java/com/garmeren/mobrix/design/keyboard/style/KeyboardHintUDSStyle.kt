package com.garmeren.mobrix.design.keyboard.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Colours of the hint shown above a shuffled numeric keyboard.
 */
@Stable
interface KeyboardHintUDSStyle {
    @Composable
    fun backgroundColor(): State<Color>

    @Composable
    fun contentColor(): State<Color>
}
