/*
 * Draws the stored LabelValueDanger value through ValueText, marked DangerSuccess.Danger, as a
 * composable content lambda that takes a PlaceholderContentParameter.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ListCellUDSTrailingLabelValueDangerContent(
  private val danger: ListCellUDSTrailing.LabelValueDanger,
) : @Composable (PlaceholderContentParameter) -> Unit {
  @Composable
  override fun invoke(parameter: PlaceholderContentParameter) {
    // Only the third to fifth components are used, and themeBuilder is handed on as ValueText's
    // tag.
    val (_, _, enabled, align, themeBuilder) = parameter
    ValueText(
      value = danger.value,
      enabled = enabled,
      success = DangerSuccess.Danger,
      textAlign = align,
      tag = themeBuilder,
    )
  }
}
