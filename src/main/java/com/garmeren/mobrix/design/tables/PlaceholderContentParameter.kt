package com.garmeren.mobrix.design.tables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Data class to hold the parameters for the placeholder content.
 *
 * @property textStyle The base text style.
 * @property color The color of the placeholder content.
 * @property enabled Whether the placeholder content is enabled.
 * @property textAlign The optional alignment of the text.
 * @property testTag The test tag for UI testing.
 */
data class PlaceholderContentParameter(
    val textStyle: TextStyle,
    val color: Color,
    val enabled: Boolean,
    val textAlign: TextAlign?,
    val testTag: String?
)
