/*
 * Draws captionRight of a Value2CaptionsRightDanger slot through CaptionText, marked
 * DangerSuccess.Danger, and pairs with the label piece that carries no marker.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ListCellUDSTrailingValue2CaptionsRightDangerCaptionContent(
  private val danger: ListCellUDSTrailing.Value2CaptionsRightDanger,
) : @Composable (PlaceholderContentParameter) -> Unit {
  @Composable
  override fun invoke(parameter: PlaceholderContentParameter) {
    val (_, _, enabled, align, themeBuilder) = parameter
    // themeBuilder from the fifth component becomes the tag, as in the other pieces.
    CaptionText(
      text = danger.captionRight,
      enabled = enabled,
      success = DangerSuccess.Danger,
      textAlign = align,
      tag = themeBuilder,
    )
  }
}
