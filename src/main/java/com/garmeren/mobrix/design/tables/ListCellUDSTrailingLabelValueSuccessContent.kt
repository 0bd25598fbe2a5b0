/*
 * Draws the stored LabelValueSuccess value through ValueText, marked DangerSuccess.Success, as a
 * composable content lambda that takes a PlaceholderContentParameter.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class ListCellUDSTrailingLabelValueSuccessContent(
  private val success: ListCellUDSTrailing.LabelValueSuccess,
) : @Composable (PlaceholderContentParameter) -> Unit {
  @Composable
  override fun invoke(parameter: PlaceholderContentParameter) {
    // The first two components are skipped, and themeBuilder is handed on as ValueText's tag.
    val (_, _, enabled, align, themeBuilder) = parameter
    ValueText(
      value = success.value,
      enabled = enabled,
      success = DangerSuccess.Success,
      textAlign = align,
      tag = themeBuilder,
    )
  }
}
