/*
 * Draws the label of a ValueCaptionCaption slot through RichTextValue, while its bottom caption is
 * drawn by a separate content class.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ListCellUDSTrailingValueCaptionCaptionContent(
  private val caption: ListCellUDSTrailing.ValueCaptionCaption,
) : @Composable (PlaceholderContentParameter) -> Unit {
  @Composable
  override fun invoke(parameter: PlaceholderContentParameter) {
    // The first two parameter components are skipped.
    val (_, _, enabled, align, themeBuilder) = parameter
    RichTextValue(
      value = caption.label,
      enabled = enabled,
      textAlign = align,
      tag = themeBuilder,
    )
  }
}
