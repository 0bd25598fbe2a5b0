/*
 * Groups fixed sizing for the contained text input: two border widths, a minimum height, a font
 * size, and a shape that must be built inside composition because it reads the theme's spacing.
 */
package com.garmeren.mobrix.design.input.text

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object TextInputContainedUDSDefaults {
  val thinBorder = 1.dp
  val thickBorder = 2.dp

  /**
   * Corner radius follows the theme's padding_1_0 spacing
   */
  @Composable
  fun shape(): RoundedCornerShape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0)

  val minHeight = 48.dp

  val flagFontSize = 16.sp
}
