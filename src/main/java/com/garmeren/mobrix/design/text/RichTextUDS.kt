package com.garmeren.mobrix.design.text

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.util.Log

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.tables.TruncationType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.ordinalIndexOf
import com.garmeren.mobrix.design.util.textSkeleton

import ypncmcas.t

/**
 * Text to show with styling and colors applied to certain segments of the text.
 * This should only be used if the text contains segments that must have a different text [style] or [color].
 * If a section of the text is bold ([TextStyle.fontWeight] > 400) it should make use of this element
 * and applying a multi-styled text.
 * If links are used they will be rendered with the provided [RichTextComponentStyle.linkTextStyle]
 * and [RichTextComponentStyle.linkTextColor].
 *
 * @param text                        The [RichText] to style and display.
 * @param style                       Controls what [TextStyle] and [Color] the content is rendered with and can have,
 * @param modifier                    The [Modifier] to be applied to the underlying [Text].
 * @param textStyle                   Optional [TextStyle] merged over the first text style of [style].
 * @param color                       Optional [Color], if not set it will use as default the first color from [style].
 * @param type                        Determines how the text will be clipped if it overflows.
 * @param textAlign                   Optional [TextAlign] to be applied to the entire text.
 * @param enabled                     Determines if the text should be disabled or enabled rendering.
 * @param loading                     Determines if the text should be blank and show a loading skeleton.
 * @param skeletonName                Name passed to the loading skeleton.
 */
@Composable
fun RichTextUDS(
    text: RichText,
    style: RichTextComponentStyle,
    modifier: Modifier = Modifier,
    textStyle: TextStyle? = null,
    color: Color? = null,
    type: TruncationType = TruncationType.None(),
    textAlign: TextAlign = TextAlign.Unspecified,
    enabled: Boolean = true,
    loading: Boolean = false,
    skeletonName: String = t.a(39620),
) = RichTextUDS(
    text.text, text.attributes, style, modifier, textStyle, color, type, textAlign,
    enabled, loading, skeletonName, text.listType
)

/**
 * Text to show with styling and colors applied to certain segments and items of the text.
 * This should only be used if the texts contains segments that must have a different text [style] or [color].
 * If a section of the text is bold ([TextStyle.fontWeight] > 400) it should make use of this element
 * and applying a multi-styled text. This element also supports lists if a [RichTextListType] is defined.
 * To apply links to segments of the text provide [RichTextAttributeType.Link] attributes.
 *
 * @param texts                       The [RichText]s to style and display.
 * @param style                       Controls what [TextStyle] and [Color] the content is rendered with and can have,
 * @param modifier                    The [Modifier] to be applied to the underlying [Text].
 * @param textStyle                   Optional [TextStyle] merged over the first text style of [style].
 * @param color                       Optional [Color], if not set it will use as default the first color from [style].
 * @param type                        Determines how the text will be clipped if it overflows.
 * @param textAlign                   Optional [TextAlign] to be applied to the entire text.
 * @param enabled                     Determines if the text should be disabled or enabled rendering.
 * @param loading                     Determines if the text should be blank and show a loading skeleton.
 * @param skeletonName                Name passed to the loading skeleton.
 */
@Composable
fun RichTextUDS(
    texts: List<RichText>,
    style: RichTextComponentStyle,
    modifier: Modifier = Modifier,
    textStyle: TextStyle? = null,
    color: Color? = null,
    type: TruncationType = TruncationType.None(),
    textAlign: TextAlign = TextAlign.Unspecified,
    enabled: Boolean = true,
    loading: Boolean = false,
    skeletonName: String = t.a(39625),
) {
    // The spacing uses textStyle merged over the component default, so unset properties fall back
    // to the default's lineHeight and fontSize.
    val targetDefaultStyle = style.textStyles().first().merge(textStyle)
    // Space between items is the gap between the line height and the font size
    val lineSpaceBetweenLines = LocalDensity.current.run {
        // toDp on sp applies the font scale. For example, lineHeight 20sp and fontSize 14sp give a
        // 6dp gap at scale 1.
        targetDefaultStyle.lineHeight.toDp() - targetDefaultStyle.fontSize.toDp()
    }

    // The Column takes a plain Modifier. The caller's modifier is passed to every item instead.
    Column(
        Modifier, Arrangement.spacedBy(lineSpaceBetweenLines), Alignment.Start
    ) {
        // An empty list renders an empty Column.
        texts.forEach { richText ->
            RichTextUDS(
                richText.text, richText.attributes, style, modifier, textStyle,
                color, type, textAlign, enabled, loading, skeletonName, richText.listType
            )
        }
    }
}

/**
 * Single text item to show with styling and colors applied to certain segments of the text.
 * This should only be used if the text contains segments that must have a different text [style] or [color].
 * If a section of the text is bold ([TextStyle.fontWeight] > 400) it should make use of this element
 * and applying a multi-styled text.
 * If links are used they will be rendered with the provided [RichTextComponentStyle.linkTextStyle]
 * and [RichTextComponentStyle.linkTextColor].
 *
 * @param text                        The [String] to style and display.
 * @param attributes                  List of [RichTextAttribute] to be applied.
 * @param style                       Controls what [TextStyle] and [Color] the content is rendered with and can have,
 * @param modifier                    The [Modifier] to be applied to the underlying [Text].
 * @param textStyle                   Optional [TextStyle] merged over the first text style of [style].
 * @param color                       Optional [Color], if not set it will use as default the first color from [style].
 * @param type                        Determines how the text will be clipped if it overflows.
 * @param textAlign                   Optional [TextAlign] to be applied to the entire text.
 * @param enabled                     Determines if the text should be disabled or enabled rendering.
 * @param loading                     Determines if the text should be blank and show a loading skeleton.
 * @param skeletonName                Name passed to the loading skeleton.
 * @param listType                    Optional list marker shown before the content
 */
@Composable
fun RichTextUDS(
    text: String,
    attributes: List<RichTextAttribute>,
    style: RichTextComponentStyle,
    modifier: Modifier = Modifier,
    textStyle: TextStyle? = null,
    color: Color? = null,
    type: TruncationType = TruncationType.None(),
    textAlign: TextAlign = TextAlign.Unspecified,
    enabled: Boolean = true,
    loading: Boolean = false,
    skeletonName: String = t.a(39639),
    listType: RichTextListType? = null
) {
    // first() throws if the component style defines no text styles or no colors. The first entry
    // of each list is the default.
    val availableTextStyles = style.textStyles()
    val availableColors = style.colors()
    val defaultTextStyle = availableTextStyles.first()
    val defaultColor = availableColors.first()
    // Merging null leaves the default unchanged. Properties set in textStyle override those of the
    // default.
    val realTextStyle = defaultTextStyle.merge(textStyle)
    val linkTextStyle = style.linkTextStyle()
    val linkTextColor: Color = style.linkTextColor()
    val allowLinks: Boolean = style.allowLinks
    val allowLists: Boolean = style.allowLists

    val styledText = buildAnnotatedString {

        // The plain text is appended first, so attribute offsets index directly into the built
        // string.
        append(text)

        // Now add the text explicitly formatted with styles, colors & links
        attributes.forEach { textAttribute ->
            val attributeType = textAttribute.attributeType
            val attributeRange = range(text, textAttribute)

            // A negative start means the attribute's text was not found in this item, so the
            // attribute adds neither a span nor a link. The end is not checked because it is
            // derived from the start.
            if (attributeRange.start < 0) return@forEach

            // Style attributes are kept only where they match the component's allowed palette.
            // Links are kept only when allowLinks is set, otherwise the segment stays plain and
            // not clickable.
            val realAttributes = when (attributeType) {
                is RichTextAttributeType.Style -> allowedSpanStyle(
                    attributeType.style,
                    attributeType.color,
                    availableTextStyles,
                    availableColors,
                    enabled,
                    text,
                    style.name
                )

                is RichTextAttributeType.Link -> if (allowLinks) {
                    // The link color is dimmed like the rest of the text when disabled.
                    val linkStyle = linkTextStyle.copy(
                        color = linkTextColor.applyEnabled(enabled)
                    ).toSpanStyle()

                    // Keyed on attributeType, so the listener is reused across recompositions
                    // while the attribute stays equal.
                    val linkListener =
                        remember(attributeType) {
                            // Because a listener is supplied, clicks go to onLinkClicked instead
                            // of the platform URI handler.
                            LinkInteractionListener {
                                attributeType.onLinkClicked(attributeType.link)
                            }
                        }

                    val linkAnnotation =
                        LinkAnnotation.Url(
                            attributeType.link,
                            linkInteractionListener = linkListener
                        )
                    // The link annotation and the link style below cover the same range.
                    addLink(linkAnnotation, attributeRange.start, attributeRange.end)

                    linkStyle
                } else null
            }

            // Null when neither the style nor the color is allowed, or when links are disallowed.
            if (realAttributes != null) {
                addStyle(realAttributes, attributeRange.start, attributeRange.end)
            }
        }

    }

    // listType is ignored unless the component style allows lists. The text is then rendered
    // without a marker.
    if (allowLists && listType != null) {
        Row(modifier = modifier, verticalAlignment = Alignment.Top) {

            // An ordered item shows its order number followed by a fixed suffix. An unordered item
            // shows a fixed marker.
            val text = when (listType) {
                is RichTextListType.Ordered -> "${listType.order}${t.a(39650)}"
                is RichTextListType.Unordered -> t.a(39651)
            }

            // The marker uses the bold variant of the item style, and has the same color and
            // skeleton as the text.
            Text(
                text = text,
                modifier = Modifier
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .textSkeleton(
                        realTextStyle.copy(fontWeight = FontWeight.Bold),
                        loading,
                        skeletonName
                    ),
                color = (color ?: defaultColor).applyEnabled(enabled),
                style = realTextStyle.copy(fontWeight = FontWeight.Bold)
            )
            // The caller's modifier is already on the Row, so the text itself gets a plain
            // Modifier.
            AnnotatedText(
                Modifier,
                styledText,
                type,
                realTextStyle,
                color ?: defaultColor,
                textAlign,
                enabled,
                loading,
                skeletonName
            )
        }
    } else {
        AnnotatedText(
            modifier,
            styledText,
            type,
            realTextStyle,
            color ?: defaultColor,
            textAlign,
            enabled,
            loading,
            skeletonName
        )
    }
}

/**
 * Renders the annotated string with the overflow and line limit taken from the truncation type.
 */
@Composable
private fun AnnotatedText(
    modifier: Modifier = Modifier,
    string: AnnotatedString,
    type: TruncationType,
    targetStyle: TextStyle,
    targetColor: Color,
    textAlign: TextAlign,
    enabled: Boolean = true,
    loading: Boolean = false,
    skeletonName: String = t.a(39615)
) {
    // The skeleton is sized from the same style the text renders with, so the placeholder matches
    // the text.
    val textModifier = modifier.textSkeleton(targetStyle, loading, skeletonName)
    val maxLines = type.maxLines
    val overflow =
        when (type) {
            is TruncationType.None -> TextOverflow.Clip
            is TruncationType.End -> TextOverflow.Ellipsis
            // The pinned Compose 1.7 has no middle ellipsis for Text; the end is cut instead.
            is TruncationType.Middle -> TextOverflow.Ellipsis
        }
    // This color is the base for the whole text. Spans that carry their own color override it in
    // their range.
    Text(
        text = string,
        modifier = textModifier,
        color = targetColor.applyEnabled(enabled),
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = targetStyle,
    )
}

/** Start offset (inclusive) and end offset (exclusive) of an attribute within a text. */
private data class Range(val start: Int, val end: Int)

/**
 * Returns the start offset (inclusive) and end offset (exclusive) of the attribute within text.
 */
private fun range(text: String, attribute: RichTextAttribute): Range {
    val ordinalIndex: Int
    val ordinalLastIndex: Int

    if (attribute.wholeText) {
        // wholeText spans the entire string and ignores both textToSet and index.
        ordinalIndex = 0
        ordinalLastIndex = text.length
    } else {
        ordinalIndex = text.ordinalIndexOf(attribute.textToSet, attribute.index)
        // The end is exclusive. For example, a textToSet of length 3 found at offset 5 gives the
        // range 5..8.
        ordinalLastIndex = attribute.textToSet.length + ordinalIndex
    }

    return Range(ordinalIndex, ordinalLastIndex)
}

@Composable
private fun allowedSpanStyle(
    textStyle: TextStyle?,
    color: Color?,
    allowedTextStyles: List<TextStyle>,
    allowedColors: List<Color>,
    enabled: Boolean,
    text: String,
    componentName: String,
): SpanStyle? {
    // Each part is checked against the palette on its own, so an allowed color still applies when
    // the style is rejected, and the reverse.
    val targetTextStyle = allowedTextStyle(textStyle, allowedTextStyles, text, componentName)
    val targetColor = allowedTextColor(color, allowedColors, text, componentName)
    // When only the style is allowed, the span keeps the style's own color without the enabled
    // dimming.
    return when {
        (targetTextStyle != null && targetColor != null) -> targetTextStyle
            .copy(color = targetColor.applyEnabled(enabled))
            .toSpanStyle()

        (targetTextStyle != null) -> targetTextStyle.toSpanStyle()
        (targetColor != null) -> SpanStyle(color = targetColor.applyEnabled(enabled))
        else -> null
    }
}

private fun allowedTextStyle(
    textStyle: TextStyle?,
    allowedTextStyles: List<TextStyle>,
    text: String,
    componentName: String,
): TextStyle? {
    if (textStyle == null) return null
    // The comparison uses equality, so a style differing in any property from every palette entry
    // is rejected and logged.
    if (!allowedTextStyles.contains(textStyle)) {
        Log.i(t.a(39700), "${t.a(39697)}$text${t.a(39698)}$componentName${t.a(39699)}")
        return null
    }
    return textStyle
}

private fun allowedTextColor(
    color: Color?,
    allowedColors: List<Color>,
    text: String,
    componentName: String,
): Color? {
    if (color == null) return null
    if (!allowedColors.contains(color)) {
        Log.i(t.a(39696), "${t.a(39693)}$text${t.a(39694)}$componentName${t.a(39695)}")
        return null
    }
    return color
}

/**
 * Returns a list of [RichTextAttribute] matching any of the styling attributes
 * applied (if any) to the char at the specified [index].
 */
fun RichText.attributesByIndex(index: Int) = attributes.filter {
    // The start is inclusive and the end exclusive. So "ab" found at 3 gives the range 3..5, and
    // indices 3 and 4 match. An attribute whose text is not found has a negative start and matches nothing.
    val range = range(text, it)
    (range.start >= 0 && range.start <= index && index < range.end)
}

/**
 * Returns a list of [CustomAccessibilityAction] to add into composable Modifiers.
 */
fun RichText.toCustomActions() = attributes.toCustomActions()

/**
 * Each link becomes an accessibility action labelled with its link. Returning true reports the
 * action as handled.
 */
fun List<RichTextAttribute>.toCustomActions() = filterLinks().map {
    CustomAccessibilityAction(it.link) {
        it.onLinkClicked(it.link)
        true
    }
}

/**
 * Only the attribute types are returned, so the text and occurrence each type was attached to are
 * lost.
 */
fun List<RichTextAttribute>.filterStyles() = map { it.attributeType }
    .filterIsInstance<RichTextAttributeType.Style>()

fun List<RichTextAttribute>.filterLinks() = map { it.attributeType }
    .filterIsInstance<RichTextAttributeType.Link>()

@Preview(showBackground = false)
@Composable
private fun RichTextUDSExample() {
    val uriHandler = LocalUriHandler.current
    // The preview uses the first declared component style.
    val example = RichTextComponentStyle.entries.first()

    RichTextUDS(
        t.a(39661),
        listOf(
            RichTextAttribute(
                RichTextAttributeType.Style(
                    color = UnifiedDesignSystemTheme.colors.solidDanger
                ),
                t.a(39656), 1
            ),
            RichTextAttribute(
                RichTextAttributeType.Style(
                    style = UnifiedDesignSystemTheme.typography.caption2Medium
                ),
                t.a(39657)
            ),
            RichTextAttribute(
                RichTextAttributeType.Link(
                    t.a(39659),
                    { uriHandler.openUri(it) }
                ),
                t.a(39660)
            )
        ),
        example
    )
}

@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun RichTextUDSPreview() {
    UnifiedDesignSystemTheme {
        RichTextUDSExample()
    }
}

@Preview(showBackground = false)
@Composable
private fun RichTextUDSListExample() {
    val uriHandler = LocalUriHandler.current
    val onClickLink1: (String) -> Unit = remember(uriHandler) {
        { uriHandler.openUri(it) }
    }
    // Clicking the second link does nothing.
    val onClickLink2: (String) -> Unit = remember { { link -> } }
    val bold2Style = UnifiedDesignSystemTheme.typography.body2Bold
    val italic2Style = UnifiedDesignSystemTheme.typography.body2Italic
    val strikeThroughStyle = UnifiedDesignSystemTheme.typography.body2Strikethrough

    val texts = listOf(
        RichText(
            t.a(39669),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Link(
                        t.a(39667),
                        onClickLink1
                    ),
                    t.a(39668)
                )
            )
        ),
        RichText(
            t.a(39671),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(
                        bold2Style,
                        UnifiedDesignSystemTheme.colors.solidSuccess
                    ),
                    t.a(39670)
                )
            ), RichTextListType.Ordered(1)
        ),
        RichText(
            t.a(39673), listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(
                        italic2Style,
                        UnifiedDesignSystemTheme.colors.solidWarning
                    ),
                    t.a(39672)
                )
            ), RichTextListType.Ordered(2)
        ),
        RichText(
            t.a(39675),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(
                        strikeThroughStyle,
                        UnifiedDesignSystemTheme.colors.solidDanger
                    ),
                    t.a(39674)
                )
            ), RichTextListType.Ordered(3)
        ),
        RichText(t.a(39678), listOf(
            RichTextAttribute(
                RichTextAttributeType.Link(
                    t.a(39676),
                    onClickLink2
                ),
                t.a(39677)
            )
        )),
        RichText(t.a(39679), listType = RichTextListType.Unordered),
        RichText(t.a(39680), listType = RichTextListType.Unordered),
        RichText(t.a(39681), listType = RichTextListType.Unordered)
    )

    // List markers in this preview appear only if ChatBubbleBody allows lists.
    RichTextUDS(
        texts,
        RichTextComponentStyle.ChatBubbleBody
    )
}

@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun RichTextUDSListPreview() {
    UnifiedDesignSystemTheme {
        RichTextUDSListExample()
    }
}
