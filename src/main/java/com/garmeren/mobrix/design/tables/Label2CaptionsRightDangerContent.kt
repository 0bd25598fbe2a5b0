/*
 * Renders the right caption of a Label2CaptionsRightDanger cell as plain caption text in the
 * danger variant, with enabled state, alignment and test tag from the placeholder parameter.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class Label2CaptionsRightDangerContent(
    private val owner: ListCellUDSTrailing.Label2CaptionsRightDanger,
) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        val (_, _, enabled, textAlign, testTag) = parameter
        CaptionText(
            text = owner.captionRight,
            enabled = enabled,
            success = DangerSuccess.Danger,
            textAlign = textAlign,
            tag = testTag
        )
    }
}
