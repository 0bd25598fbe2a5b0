/*
 * Renders the value of a LabelValue cell with RichTextValue, passing through the enabled flag,
 * text alignment and test tag taken from the placeholder parameter.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class LabelValueContent(
    private val owner: ListCellUDSTrailing.LabelValue,
) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        val (_, _, enabled, textAlign, testTag) = parameter
        RichTextValue(
            value = owner.value,
            enabled = enabled,
            textAlign = textAlign,
            tag = testTag
        )
    }
}
