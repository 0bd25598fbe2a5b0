/*
 * Defines the deprecated contract that a pill reads its colors, text style and size-based padding
 * from. Padding comes back as State, so implementations can remember it across recompositions,
 * while colors and text style are plain values.
 */
package com.garmeren.mobrix.design.pill

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

@Deprecated("Use PillIntent instead", level = DeprecationLevel.WARNING)
interface PillStyle {
  @Composable
  fun background(): Color

  @Composable
  fun contentColor(): Color

  @Composable
  fun verticalPadding(size: PillSize): State<Dp>

  @Composable
  fun horizontalPadding(size: PillSize): State<Dp>

  @Composable
  fun textStyle(): TextStyle
}
