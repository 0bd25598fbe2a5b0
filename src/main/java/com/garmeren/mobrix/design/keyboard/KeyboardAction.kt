package com.garmeren.mobrix.design.keyboard

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fixed icon size; it does not change with KeyboardSize.
 */
internal val KEYBOARD_ICON_SIZE: Dp = 28.dp

private const val KEYBOARD_FONT_SCALE_FACTOR: Float = 0f
