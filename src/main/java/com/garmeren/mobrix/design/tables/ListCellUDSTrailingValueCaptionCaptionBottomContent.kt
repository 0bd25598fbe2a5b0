/*
 * Draws captionBottom2 of a ValueCaptionCaption slot through CaptionRichText, passing enabled,
 * align and themeBuilder as the tag.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ListCellUDSTrailingValueCaptionCaptionBottomContent(
  private val caption: ListCellUDSTrailing.ValueCaptionCaption,
) : @Composable (PlaceholderContentParameter) -> Unit {
  @Composable
  override fun invoke(parameter: PlaceholderContentParameter) {
    val (_, _, enabled, align, themeBuilder) = parameter
    // align is passed unchanged, with no Unspecified fallback like the one in the Value2Captions
    // caption.
    CaptionRichText(
      text = caption.captionBottom2,
      enabled = enabled,
      textAlign = align,
      tag = themeBuilder,
    )
  }
}
