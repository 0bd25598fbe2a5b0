/*
 * Deprecated sealed hierarchy pairing a piece of text with an optional span style, in two
 * variants: plain styled text and a link. Both variants pass their fields up to the base
 * constructor, so code holding a StyleArgument can read text and style without checking which
 * variant it has.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.ui.text.SpanStyle

@Deprecated(message = "Use RichTextAttribute instead")
public sealed class StyleArgument(
    public open val text: String,
    public open val style: SpanStyle?,
) {

    @Deprecated(
        message = "Use RichTextAttribute instead",
        replaceWith = ReplaceWith(
            expression = "RichTextAttribute(textToSet = text,attributeType = RichTextAttributeType.Style())",
            imports = [
                "com.garmeren.mobrix.design.text.RichTextAttribute",
                "com.garmeren.mobrix.design.text.RichTextAttributeType",
            ],
        ),
    )
    /**
     * style defaults to null, meaning no extra span style is applied.
     */
    public data class Text(
        override val text: String,
        override val style: SpanStyle? = null,
    ) : StyleArgument(text, style)

    @Deprecated(
        message = "Use RichTextAttribute instead",
        replaceWith = ReplaceWith(
            expression = "RichTextAttribute(textToSet = linkText,attributeType = RichTextAttributeType.Link(link = link,))",
            imports = [
                "com.garmeren.mobrix.design.text.RichTextAttribute",
                "com.garmeren.mobrix.design.text.RichTextAttributeType",
            ],
        ),
    )
    /**
     * link lives only in this subclass and has no default, so every link argument must name a
     * target; its text is linkText.
     */
    public data class LinkArgument(
        val linkText: String,
        val link: String,
        override val style: SpanStyle? = null,
    ) : StyleArgument(linkText, style)
}
