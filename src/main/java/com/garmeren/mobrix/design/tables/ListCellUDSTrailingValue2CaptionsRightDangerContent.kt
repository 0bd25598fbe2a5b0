/*
 * Draws the label of a Value2CaptionsRightDanger slot through ValueText, taking enabled, align and
 * themeBuilder from the placeholder parameter.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ListCellUDSTrailingValue2CaptionsRightDangerContent(
  private val danger: ListCellUDSTrailing.Value2CaptionsRightDanger,
) : @Composable (PlaceholderContentParameter) -> Unit {
  @Composable
  override fun invoke(parameter: PlaceholderContentParameter) {
    val (_, _, enabled, align, themeBuilder) = parameter
    // DangerSuccess.None is passed because only the caption piece carries the Danger marker.
    ValueText(
      value = danger.label,
      enabled = enabled,
      success = DangerSuccess.None,
      textAlign = align,
      tag = themeBuilder,
    )
  }
}
