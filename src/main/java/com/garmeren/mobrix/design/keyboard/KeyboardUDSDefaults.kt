/*
 * Gathers the keyboard's default measurements and styles: fixed paddings, a border width and a
 * hint icon size, a button size chosen from KeyboardSize, and composable factories that build
 * button and hint styles. The style factories must be called during composition, because their
 * default arguments read UnifiedDesignSystemTheme.
 */
package com.garmeren.mobrix.design.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.keyboard.style.DefaultKeyboardButtonUDSStyle
import com.garmeren.mobrix.design.keyboard.style.DefaultKeyboardHintUDSStyle
import com.garmeren.mobrix.design.keyboard.style.KeyboardButtonUDSStyle
import com.garmeren.mobrix.design.keyboard.style.KeyboardHintUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor

public object KeyboardUDSDefaults {
  internal val buttonVerticalPadding: Dp = 6.dp

  internal val buttonHorizontalPadding: Dp = 12.dp

  internal val borderWidth: Dp = 1.dp

  internal val hintVerticalPadding: Dp = 6.dp

  internal val hintHorizontalPadding: Dp = 12.dp

  internal val hintIconSize: Dp = 16.dp

  /**
   * The when covers every KeyboardSize constant, so a new constant needs a new branch here; for
   * example, Small gives 56.dp.
   */
  public fun buttonSize(keyboardSize: KeyboardSize): Dp {
    return when (keyboardSize) {
      KeyboardSize.Default -> 64.dp
      KeyboardSize.Small -> 56.dp
    }
  }

  /**
   * Default arguments are evaluated in order, so contentColor is derived from whatever background
   * the caller passes.
   */
  @Composable
  public fun buttonStyle(
    background: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    contentColor: Color = udsContentColorFor(background),
    borderColor: Color = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
    textStyle: TextStyle = UnifiedDesignSystemTheme.typography.numericXLarge,
  ): KeyboardButtonUDSStyle {
    return DefaultKeyboardButtonUDSStyle(background, contentColor, borderColor, textStyle)
  }

  /**
   * contentColor defaults to a color matched to the given surface.
   */
  @Composable
  public fun hintStyle(
    surface: Color = UnifiedDesignSystemTheme.colors.surfaceInfo,
    contentColor: Color = udsContentColorFor(surface),
  ): KeyboardHintUDSStyle {
    return DefaultKeyboardHintUDSStyle(surface, contentColor)
  }
}
