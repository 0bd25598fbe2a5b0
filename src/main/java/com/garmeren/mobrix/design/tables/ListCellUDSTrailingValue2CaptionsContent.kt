/*
 * Draws the value of a Value2Captions trailing slot through RichTextValue, using enabled, align
 * and themeBuilder from the placeholder parameter.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ListCellUDSTrailingValue2CaptionsContent(
  private val captions: ListCellUDSTrailing.Value2Captions,
) : @Composable (PlaceholderContentParameter) -> Unit {
  @Composable
  override fun invoke(parameter: PlaceholderContentParameter) {
    // align is passed unchanged, while the caption piece swaps a null align for Unspecified.
    val (_, _, enabled, align, themeBuilder) = parameter
    RichTextValue(
      value = captions.value,
      enabled = enabled,
      textAlign = align,
      tag = themeBuilder,
    )
  }
}
