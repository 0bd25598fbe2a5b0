/*
 * Deprecated pairing of a full text string with the StyleArgument entries meant for it. As a data
 * class, it compares and copies by both fields.
 */
package com.garmeren.mobrix.design.text

@Deprecated(
    message = "Use RichText instead",
    replaceWith = ReplaceWith(
        expression = "RichText(text = text,attributes = listOf(RichTextAttribute(textToSet = linkText,attributeType = RichTextAttributeType.Link(link = link,onLinkClicked = { /* action */ })),))",
        imports = [
            "com.garmeren.mobrix.design.text.RichText",
            "com.garmeren.mobrix.design.text.RichTextAttributeType",
        ],
    ),
)
public data class TextWithStyleArguments(
    public val text: String,
    public val args: List<StyleArgument>,
)
