/*
 * Draws the value of a ValueCaption slot through RichTextValue, using enabled, align and
 * themeBuilder from the placeholder parameter.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ListCellUDSTrailingValueCaptionContent(
  private val caption: ListCellUDSTrailing.ValueCaption,
) : @Composable (PlaceholderContentParameter) -> Unit {
  @Composable
  override fun invoke(parameter: PlaceholderContentParameter) {
    // The first two components go unused, and themeBuilder is passed on as the tag.
    val (_, _, enabled, align, themeBuilder) = parameter
    RichTextValue(
      value = caption.value,
      enabled = enabled,
      textAlign = align,
      tag = themeBuilder,
    )
  }
}
