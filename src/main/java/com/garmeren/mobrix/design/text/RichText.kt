package com.garmeren.mobrix.design.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.garmeren.mobrix.design.tables.TruncationType

/**
 * Data class representing rich text with extended capabilities
 *
 * @param text text to be displayed
 * @param attributes list of text attributes to be styled or further processed
 * @param listType type of list, regardless of attributes given, only 1level of list will be considered
 *
 */

data class RichText(val text: String, val attributes: List<RichTextAttribute> = emptyList(), val listType: RichTextListType? = null) {

    /**
     * Renders this rich text with the given component style
     */
    @Composable
    internal fun Content(
        style: RichTextComponentStyle,
        modifier: Modifier = Modifier,
        color: Color? = null,
        textAlign: TextAlign = TextAlign.Unspecified,
        softWrap: Boolean = true
    ) {
        // All rendering is delegated to RichTextUDS, passing this instance so its text, attributes
        // and listType are handled together; the caller's color, including null, and the other
        // arguments are forwarded unchanged.
        RichTextUDS(
            text = this,
            style = style,
            modifier = modifier,
            color = color,
            textAlign = textAlign,
            type = if (softWrap) TruncationType.None() else TruncationType.End(1),
        )
    }
}
