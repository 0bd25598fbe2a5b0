/*
 * Draws the label of a Value2CaptionsRightSuccess slot through ValueText, taking enabled, align
 * and themeBuilder from the placeholder parameter.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ListCellUDSTrailingValue2CaptionsRightSuccessContent(
  private val success: ListCellUDSTrailing.Value2CaptionsRightSuccess,
) : @Composable (PlaceholderContentParameter) -> Unit {
  @Composable
  override fun invoke(parameter: PlaceholderContentParameter) {
    val (_, _, enabled, align, themeBuilder) = parameter
    // DangerSuccess.None is passed because only the caption piece carries the Success marker.
    ValueText(
      value = success.label,
      enabled = enabled,
      success = DangerSuccess.None,
      textAlign = align,
      tag = themeBuilder,
    )
  }
}
