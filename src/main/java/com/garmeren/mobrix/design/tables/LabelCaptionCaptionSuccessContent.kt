/*
 * Shows captionBottom2 of a LabelCaptionCaptionSuccess cell as caption text in the success
 * variant, using the placeholder parameter's enabled flag, alignment and test tag while ignoring
 * its first two components.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class LabelCaptionCaptionSuccessContent(
    private val owner: ListCellUDSTrailing.LabelCaptionCaptionSuccess,
) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        val (_, _, enabled, textAlign, testTag) = parameter
        CaptionText(
            text = owner.captionBottom2,
            enabled = enabled,
            success = DangerSuccess.Success,
            textAlign = textAlign,
            tag = testTag
        )
    }
}
