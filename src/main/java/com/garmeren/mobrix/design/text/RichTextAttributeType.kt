package com.garmeren.mobrix.design.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import StringLookup.StringLookup

/**
 * Types of [RichTextAttribute]s
 *
 * - [Style]
 * - [Link]
 *
 */
sealed class RichTextAttributeType {

    /**
     * Data class for creating link for a specific [RichText]
     *
     * @param link link that should open
     * @param onLinkClicked on click of [link]
     * @param tag the tag which will allow for generically binding the link click action
     */
    data class Link(
        val link: String,
        val onLinkClicked: (link: String) -> Unit,
        val tag: String = StringLookup.get(92565)
    ): RichTextAttributeType()

    /**
     * Data class for setting style to a specific range in [RichText]
     *
     * @param style the [TextStyle] to be used for the specified range
     * @param color the [Color] to be used for the specified range
     */
    data class Style(
        val style: TextStyle? = null,
        val color: Color? = null
    ): RichTextAttributeType()
}
