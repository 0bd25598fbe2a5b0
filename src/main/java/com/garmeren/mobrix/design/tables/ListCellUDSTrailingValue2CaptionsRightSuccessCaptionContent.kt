/*
 * Draws captionRight of a Value2CaptionsRightSuccess slot through CaptionText, marked
 * DangerSuccess.Success, and pairs with the label piece that carries no marker.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ListCellUDSTrailingValue2CaptionsRightSuccessCaptionContent(
  private val success: ListCellUDSTrailing.Value2CaptionsRightSuccess,
) : @Composable (PlaceholderContentParameter) -> Unit {
  @Composable
  override fun invoke(parameter: PlaceholderContentParameter) {
    val (_, _, enabled, align, themeBuilder) = parameter
    // themeBuilder from the fifth component becomes the tag, as in the other pieces.
    CaptionText(
      text = success.captionRight,
      enabled = enabled,
      success = DangerSuccess.Success,
      textAlign = align,
      tag = themeBuilder,
    )
  }
}
