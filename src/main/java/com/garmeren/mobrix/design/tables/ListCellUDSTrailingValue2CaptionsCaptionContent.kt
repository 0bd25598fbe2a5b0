/*
 * Draws captionRight of a Value2Captions trailing slot through CaptionRichText, using the enabled,
 * align and themeBuilder entries of the placeholder parameter.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

internal class ListCellUDSTrailingValue2CaptionsCaptionContent(
  private val captions: ListCellUDSTrailing.Value2Captions,
) : @Composable (PlaceholderContentParameter) -> Unit {
  @Composable
  override fun invoke(parameter: PlaceholderContentParameter) {
    val (_, _, enabled, align, themeBuilder) = parameter
    // A null align becomes TextAlign.Unspecified here, whereas the value piece passes align on as
    // given.
    CaptionRichText(
      text = captions.captionRight,
      enabled = enabled,
      textAlign = align ?: TextAlign.Unspecified,
      tag = themeBuilder,
    )
  }
}
