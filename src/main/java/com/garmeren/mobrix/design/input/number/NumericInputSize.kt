package com.garmeren.mobrix.design.input.number

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Defines the available sizes for a numeric input component.
 * Each size variant has predefined width and height dimensions.
 *
 * @param width The fixed width of the input component. Default Large value is 40.dp. Default Small value is 32.dp.
 * @param height The fixed height of the input component. Default Large value is 56.dp. Default Small value is 44.dp.
 */
public enum class NumericInputSize(public val width: Dp, public val height: Dp) {
    /**
     * Large is 16 dp taller than wide and Small is 12 dp taller than wide; change width and height
     * together to keep proportions.
     */
    Large(width = 40.dp, height = 56.dp),
    Small(width = 32.dp, height = 44.dp)
}
