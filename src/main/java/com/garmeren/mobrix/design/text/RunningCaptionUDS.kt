package com.garmeren.mobrix.design.text

import com.garmeren.mobrix.design.tables.TruncationType
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

import StringLookup.StringLookup

/**
 * [RunningCaptionUDS] Uses RICHTEXT system to render a running caption with custom styles and actions.
 *
 * @param text the text to display
 * @param modifier the modifier to apply to the component
 * @param shouldTruncate whether the text should be truncated
 * @param hasPadding whether the text should have padding
 * @param isCentered whether the text should be centered
 * @param enabled whether the text is rendered enabled or disabled
 * @param tags the [RunningCaptionUDSTestTags] to apply to the text
 */
@Composable
fun RunningCaptionUDS(
    text: RichText,
    modifier: Modifier = Modifier,
    shouldTruncate: Boolean = true,
    hasPadding: Boolean = false,
    isCentered: Boolean = false,
    enabled: Boolean = true,
    tags: RunningCaptionUDSTestTags = RunningCaptionUDSTestTags(),
) {
    // The caller's modifier comes first, so its size and padding sit outside the optional theme
    // padding. Custom actions from the rich text go on the same node that carries the container
    // test tag. Unspecified alignment leaves the style's own alignment in effect.
    RichTextUDS(
        text = text,
        style = RichTextComponentStyle.RunningCaptionCaption,
        modifier = modifier
            .padding(
                if (hasPadding) PaddingValues(
                    UnifiedDesignSystemTheme.spaces.padding_2_0
                ) else PaddingValues(0.dp)
            )
            .testTag(tags.containerTestTag)
            .semantics { customActions = text.toCustomActions() },
        type = if (shouldTruncate) TruncationType.End() else TruncationType.None(),
        textAlign = if (isCentered) TextAlign.Center else TextAlign.Unspecified,
        enabled = enabled
    )
}


@Composable
internal fun TextWithStyleSample() {
    // One styled run and one link, so the sample covers both attribute types. The link's click
    // handler is empty, so tapping it does nothing here.
    val attributes = listOf(
        RichTextAttribute(
            attributeType = RichTextAttributeType.Style(
                style = UnifiedDesignSystemTheme.typography.body2Bold,
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
            ),
            textToSet = StringLookup.lookup(10488),
        ),
        RichTextAttribute(
            attributeType = RichTextAttributeType.Link(
                link = StringLookup.lookup(10490),
                onLinkClicked = { },
            ),
            textToSet = StringLookup.lookup(10491),
        ),
    )
    val text = RichText(
        text = StringLookup.lookup(10492),
        attributes = attributes
    )
    // Truncation is passed explicitly even though it is the default.
    RunningCaptionUDS(
        text = text,
        shouldTruncate = true
    )
}

@Composable
internal fun TextWithStylePreview() =
    AllThemesColumnUDS {
        TextWithStyleSample()
    }
