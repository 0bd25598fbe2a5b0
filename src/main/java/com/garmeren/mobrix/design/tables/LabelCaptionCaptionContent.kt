/*
 * Renders captionBottom2 of a LabelCaptionCaption cell through CaptionRichText, taking enabled,
 * alignment and test tag from the third to fifth parameter components.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class LabelCaptionCaptionContent(
    private val owner: ListCellUDSTrailing.LabelCaptionCaption,
) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        val (_, _, enabled, textAlign, testTag) = parameter
        CaptionRichText(
            text = owner.captionBottom2,
            enabled = enabled,
            textAlign = textAlign,
            tag = testTag
        )
    }
}
