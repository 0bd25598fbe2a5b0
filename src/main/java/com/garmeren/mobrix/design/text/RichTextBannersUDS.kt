package com.garmeren.mobrix.design.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign

import com.garmeren.mobrix.design.tables.TruncationType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import strings.StringLookup

/**
 * RichTextHeadlineUDS
 *
 * RichTextHeadlineUDS is a component to display text as headline with 1 or more RichTextAttributes.
 * It accepts a RichText object with optional list of RichTextAttributes.
 *
 * @param text RichText object with optional list of RichTextAttributes.
 * @param modifier Modifier for modifying the layout or behavior of the UI component.
 * @param type TruncationType value to truncate the RichText if exceeds the parent width.
 * @param textAlign TextAlign value to align the text. Can be left, center, right
 * @param testTag test tag for testing.
 */

@Composable
fun RichTextHeadlineUDS(
    text: RichText,
    modifier: Modifier = Modifier,
    type: TruncationType = TruncationType.None(),
    textAlign: TextAlign = TextAlign.Unspecified,
    testTag: String = StringLookup.get(28265),
) = RichTextUDS(
    modifier = modifier.testTag(testTag),
    text = text,
    style = RichTextComponentStyle.RichTextHeadline,
    type = type,
    textAlign = textAlign
)

/**
 * RichTextBody1UDS
 *
 * RichTextBody1UDS is a component to display text with 1 or more RichTextAttributes.
 * It accepts a RichText object with optional list of RichTextAttributes.
 *
 * @param text RichText object with optional list of RichTextAttributes.
 * @param modifier Modifier for modifying the layout or behavior of the UI component.
 * @param type TruncationType value to truncate the RichText if exceeds the parent width.
 * @param singleLine Boolean value to display the text in single line.
 * @param testTag test tag for testing.
 */

@Composable
fun RichTextBody1UDS(
    text: RichText,
    modifier: Modifier = Modifier,
    type: TruncationType = TruncationType.None(),
    singleLine: Boolean = false,
    testTag: String = StringLookup.get(28246),
) = RichTextUDS(
    modifier = modifier.testTag(testTag),
    text = text,
    style = RichTextComponentStyle.RichTextBody1,
    type = if (singleLine) TruncationType.End(1) else type,
)

/**
 * RichTextBody2UDS
 *
 * RichTextBody2UDS is a component to display text with 1 or more RichTextAttributes.
 * It accepts a list of RichText objects with optional lists of RichTextAttributes.
 *
 * @param list RichText objects with optional lists of RichTextAttributes.
 * @param modifier Modifier for modifying the layout or behavior of the UI component.
 * @param type TruncationType value to truncate the RichText if exceeds the parent width.
 * @param singleLine Boolean value to display the text in single line.
 * @param testTag test tag for testing.
 */

@Composable
fun RichTextBody2UDS(
    list: List<RichText>,
    modifier: Modifier = Modifier,
    type: TruncationType = TruncationType.None(),
    singleLine: Boolean = false,
    testTag: String = StringLookup.get(28254),
) = RichTextUDS(
    modifier = modifier.testTag(testTag),
    texts = list,
    style = RichTextComponentStyle.RichTextBody2,
    type = if (singleLine) TruncationType.End(1) else type,
)

/**
 * These examples are internal, so they stay out of the module's public API.
 */
@Composable
@PreviewMultiConfig
internal fun RichTextHeadlineUDSExample() {
    // Only text is passed, so the defaults apply: no truncation, unspecified alignment, the
    // default test tag, and a RichText without attribs.
    RichTextHeadlineUDS(
        text = RichText(text = StringLookup.get(28269))
    )
}

@Composable
@PreviewMultiConfig
internal fun RichTextBody1UDSExample() {
    // The attribute's style comes from the theme's typography, so changing body1Bold in the theme
    // changes this preview without touching the call.
    val style = UnifiedDesignSystemTheme.typography.body1Bold
    // singleLine stays false and type stays TruncationType.None(), so only the attribute differs
    // from the plain Body1 default.
    RichTextBody1UDS(
        text = RichText(
            text = StringLookup.get(28251),
            attributes = listOf(
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(style),
                    textToSet = StringLookup.get(28250)
                )
            )
        )
    )
}

@Composable
@PreviewMultiConfig
internal fun RichTextBody2UDSExample() {
    // Body2 takes a list rather than a single RichText; every item here is Unordered, so none
    // needs an order number.
    RichTextBody2UDS(
        list = listOf(
            RichText(text = StringLookup.get(28258), listType = RichTextListType.Unordered),
            RichText(text = StringLookup.get(28259), listType = RichTextListType.Unordered),
            RichText(text = StringLookup.get(28260), listType = RichTextListType.Unordered)
        )
    )
}

/**
 * This preview is public, unlike the internal examples above.
 */
@Composable
@PreviewMultiConfig
fun RichTextExperimentalComponentPreview() {
    UnifiedDesignSystemTheme {
    }
}
