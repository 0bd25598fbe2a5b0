/*
 * Wraps colors and a text style given at construction in the PillStyle contract, and the
 * composable getters return them unchanged. Padding is not stored: each call looks it up from the
 * given PillSize and wraps it in remembered state, so the same State object carries a new value
 * when the size or theme changes.
 */
package com.garmeren.mobrix.design.pill

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

@Suppress("DEPRECATION")
@Deprecated("Use PillIntent instead", level = DeprecationLevel.WARNING)
class DefaultPillStyle(
  val background: Color,
  val contentColor: Color,
  val textStyle: TextStyle,
  val intent: PillIntent,
) : PillStyle {
  @Composable
  override fun background(): Color = background

  @Composable
  override fun contentColor(): Color = contentColor

  @Composable
  override fun verticalPadding(size: PillSize): State<Dp> =
    rememberUpdatedState(size.defaultVerticalPadding())

  @Composable
  override fun horizontalPadding(size: PillSize): State<Dp> =
    rememberUpdatedState(size.defaultHorizontalPadding())

  @Composable
  override fun textStyle(): TextStyle = textStyle
}
