/*
 * Draws owner.captionRight with CaptionRichText, styled by the placeholder parameter's enabled
 * flag, alignment and test tag.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable

internal class Label2CaptionsContent(
    private val owner: ListCellUDSTrailing.Label2Captions,
) {
    @Composable
    operator fun invoke(parameter: PlaceholderContentParameter) {
        // Destructuring is by position, and the first two components go unused.
        val (_, _, enabled, textAlign, testTag) = parameter
        CaptionRichText(
            text = owner.captionRight,
            enabled = enabled,
            textAlign = textAlign,
            tag = testTag
        )
    }
}
