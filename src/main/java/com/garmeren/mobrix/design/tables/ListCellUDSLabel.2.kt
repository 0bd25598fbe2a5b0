package com.garmeren.mobrix.design.tables

import StringLookup.StringLookup.stringLookupString
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.theme.DefaultSkeletonDescription
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.ProvideSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.overlineUppercase
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.formatCurrency
import com.garmeren.mobrix.design.util.textSkeleton
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

/**
 * Splits the formatted amount into a headline part and a trailing part, so the caller can draw
 * them in different text styles.
 */
internal fun toHeadlineTextAndCaptionComposeData(
    amount: BigDecimal,
    locale: Locale,
    currency: Currency,
    minimumFractionDigits: Int,
): HeadlineTextAndCaptionComposeData {
    val formattedAmount = amount.formatCurrency(
        locale,
        currency,
        minimumFractionDigits,
    )
    // The separator is only shown when fraction digits follow it
    return HeadlineTextAndCaptionComposeData(
        leftText = formattedAmount.currencyPart1 +
            (if (minimumFractionDigits > 0) formattedAmount.separator else stringLookupString(83947)),
        rightText = formattedAmount.currencyPart2,
    )
}

@Composable
fun LabelCaptionCaption(
    leftText: String,
    leftCaptionText: String,
    rightCaptionText: String,
    success: DangerSuccess,
    enabled: Boolean,
    fitLines: Boolean,
    style: TextStyle = UnifiedDesignSystemTheme.typography.body2,
    tags: ListCellUDSTestTags,
) {
    // Both captions and the label share this limit; without fitLines nothing in the cell is cut
    // off.
    val maxLines = if (fitLines) 2 else Int.MAX_VALUE

    // The same success-dependent tag goes on the right caption and on leftHeaderValue, so tests
    // that look for the success or danger value tag find both.
    val valueTestTag = when (success) {
        DangerSuccess.Success -> tags.leftContentValueSuccess
        DangerSuccess.Danger -> tags.leftContentValueDanger
        DangerSuccess.None -> tags.leftContentValue
    }

    // The left caption always uses DangerSuccess.None and the plain value tag; only the right
    // caption follows success.
    ListCellLabelWithCaptions(
        null,
        PlaceholderContent.Text(
            text = leftText,
            maxLines = maxLines,
        ),
        PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
            CaptionText(
                text = leftCaptionText,
                enabled = contentEnabled,
                success = DangerSuccess.None,
                textAlign = textAlign,
                maxLines = maxLines,
                tag = tags.leftContentValue,
            )
        },
        enabled,
        rightCaption = PlaceholderContent.Generic { (_, _, contentEnabled, textAlign) ->
            CaptionText(
                text = rightCaptionText,
                enabled = contentEnabled,
                success = success,
                textAlign = textAlign,
                maxLines = maxLines,
                tag = valueTestTag,
            )
        },
        style = style,
        tags = LabelCellTestTags(
            leftHeaderValue = valueTestTag,
            leftHeader = tags.leftContentLabel,
            leftCaption = tags.leftContentValue,
            captions = tags.leftContentCaptions,
        ),
    )
}

@Composable
fun ValueText(
    value: String,
    enabled: Boolean,
    success: DangerSuccess,
    textAlign: TextAlign? = TextAlign.Start,
    fitLines: Boolean = false,
    tag: String? = null,
) {
    // A null or blank tag adds no testTag, so callers can pass an empty tag to leave the node
    // untagged. The same rule holds in every text helper below.
    val modifier = if (tag.isNullOrBlank()) {
        Modifier
    } else {
        Modifier.testTag(tag)
    }
    val style = UnifiedDesignSystemTheme.typography.overline1

    // Values are drawn in the overline style and uppercased. With DangerSuccess.None they use
    // tintPrimary, unlike captions, which use tintSecondary.
    ListCellText(
        text = overlineUppercase(value),
        color = when (success) {
            DangerSuccess.Success -> UnifiedDesignSystemTheme.colors.solidSuccess
            DangerSuccess.Danger -> UnifiedDesignSystemTheme.colors.solidDanger
            DangerSuccess.None -> UnifiedDesignSystemTheme.colors.tintPrimary
        }.applyEnabled(enabled),
        modifier = modifier.textSkeleton(style),
        textAlign = textAlign,
        style = style,
        fitLines = fitLines,
    )
}

@Composable
fun RichTextValue(
    value: RichText,
    enabled: Boolean,
    textAlign: TextAlign? = TextAlign.Start,
    tag: String? = null,
    maxLines: TruncationType = TruncationType.None(),
) {
    val modifier = if (tag.isNullOrBlank()) {
        Modifier
    } else {
        Modifier.testTag(tag)
    }
    val style = UnifiedDesignSystemTheme.typography.overline1

    // Only the text is uppercased; the attributes of the RichText are kept unchanged in the copy.
    // A null textAlign falls back to Start here, while the caption and label helpers fall back to
    // Unspecified.
    ListCellRichTextValue(
        value = value.copy(text = overlineUppercase(value.text)),
        modifier = modifier.textSkeleton(style),
        textAlign = textAlign ?: TextAlign.Start,
        enabled = enabled,
        maxLines = maxLines,
    )
}

@Composable
@Suppress("DEPRECATION")
fun CaptionText(
    text: String,
    enabled: Boolean,
    success: DangerSuccess,
    textAlign: TextAlign? = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE,
    tag: String? = null,
) {
    val modifier = if (tag.isNullOrBlank()) {
        Modifier
    } else {
        Modifier.testTag(tag)
    }
    val style = UnifiedDesignSystemTheme.typography.caption2

    // The colour follows success and is then dimmed by applyEnabled, so a disabled danger caption
    // stays red but faded.
    Text(
        text = text,
        color = when (success) {
            DangerSuccess.Success -> UnifiedDesignSystemTheme.colors.solidSuccess
            DangerSuccess.Danger -> UnifiedDesignSystemTheme.colors.solidDanger
            DangerSuccess.None -> UnifiedDesignSystemTheme.colors.tintSecondary
        }.applyEnabled(enabled),
        modifier = modifier.textSkeleton(style),
        textAlign = textAlign,
        maxLines = maxLines,
        style = style,
    )
}

@Composable
fun CaptionRichText(
    text: RichText,
    enabled: Boolean,
    textAlign: TextAlign? = TextAlign.Start,
    tag: String? = null,
) {
    val modifier = if (tag.isNullOrBlank()) {
        Modifier
    } else {
        Modifier.testTag(tag)
    }
    val style = UnifiedDesignSystemTheme.typography.caption2

    // The style is read here only to size the skeleton. The drawn text takes its style from
    // RichTextComponentStyle.ListCellCaption.
    RichTextUDS(
        text = text,
        textStyle = RichTextComponentStyle.ListCellCaption,
        modifier = modifier.textSkeleton(style = style),
        enabled = enabled,
        textAlign = textAlign ?: TextAlign.Unspecified,
    )
}

@Composable
@Suppress("DEPRECATION")
fun LabelText(
    text: String,
    enabled: Boolean,
    textAlign: TextAlign? = TextAlign.End,
    tag: String? = null,
) {
    val modifier = if (tag.isNullOrBlank()) {
        Modifier
    } else {
        Modifier.testTag(tag)
    }
    val style = UnifiedDesignSystemTheme.typography.body2

    Text(
        text = text,
        color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
        modifier = modifier.textSkeleton(style),
        textAlign = textAlign,
        style = style,
    )
}

@Composable
fun LabelRichTextInternal(
    text: RichText,
    enabled: Boolean,
    textAlign: TextAlign? = TextAlign.End,
    tag: String? = null,
) {
    val modifier = if (tag.isNullOrBlank()) {
        Modifier
    } else {
        Modifier.testTag(tag)
    }
    val style = UnifiedDesignSystemTheme.typography.body2

    // The text and its attributes are passed separately, so attribute styling such as colour or
    // typography overrides the ListCellLabel style.
    RichTextUDS(
        text = text.text,
        annotations = text.attributes,
        textStyle = RichTextComponentStyle.ListCellLabel,
        modifier = modifier.textSkeleton(style),
        textAlign = textAlign ?: TextAlign.Unspecified,
        enabled = enabled,
    )
}

/**
 * Draws one baseline-aligned row, then optional captions below it. The row holds the currency text
 * (Start), the headline, the optional rightHeadline, and the currency text (End). If placement is
 * null, rightText is never shown.
 */
@Composable
internal fun HeadlineTextAndCaptionCompose(
    leftText: String,
    rightText: String?,
    headlineCaption: String?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    rightHeadline: String? = null,
    successCaption: String? = null,
    tags: ListCellUDSTestTags = ListCellUDSTestTags(),
    headlineCaptionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
    placement: CurrencyPlacement? = CurrencyPlacement.End,
) {
    // The skeleton flag is read once and passed to every child. Without it, all parts of the
    // headline would not shimmer together.
    val skeletonEnabled = LocalSkeleton.current.visible
    Column(modifier = modifier) {
        Row(modifier = Modifier) {
            // The currency text sits before the amount, with its padding on the end side so the
            // gap stays between the two texts.
            if (placement == CurrencyPlacement.Start) {
                rightText?.let { currency ->
                    val modifier = Modifier
                        .padding(end = UnifiedDesignSystemTheme.spaces.padding_0_5)
                        .alignByBaseline()
                        .testTag(tags.leftContentHeadlineText)

                    val viewModifier =
                        modifier.textSkeleton(
                            style = UnifiedDesignSystemTheme.typography.body1,
                            shimmerEnabled = skeletonEnabled,
                        )
                    Text(
                        text = currency,
                        color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                        style = UnifiedDesignSystemTheme.typography.body1,
                        modifier = viewModifier,
                    )
                }
            }
            // alignByBaseline on every child of the row lines up headline3, headline4 and body1
            // text on one baseline, even though their sizes differ.
            val modifier = Modifier.alignByBaseline().testTag(tags.leftContentHeadline)
            val viewModifier =
                modifier.textSkeleton(
                    style = UnifiedDesignSystemTheme.typography.headline3,
                    shimmerEnabled = skeletonEnabled,
                )
            Text(
                text = leftText,
                style = UnifiedDesignSystemTheme.typography.headline3,
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                modifier = viewModifier,
            )
            rightHeadline?.let {
                val modifier = Modifier.alignByBaseline()
                val viewModifier = modifier.textSkeleton(
                    style = UnifiedDesignSystemTheme.typography.headline4,
                    shimmerEnabled = skeletonEnabled,
                )

                Text(
                    text = rightHeadline,
                    style = UnifiedDesignSystemTheme.typography.headline4,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                    modifier = viewModifier,
                )
            }
            // The same currency text as the Start branch, with its padding moved to the start
            // side. Both branches use the leftContentHeadlineText tag, and only one of them can
            // run for a given placement.
            if (placement == CurrencyPlacement.End) {
                rightText?.let { currency ->
                    val modifier = Modifier
                        .padding(start = UnifiedDesignSystemTheme.spaces.padding_0_5)
                        .alignByBaseline()
                        .testTag(tags.leftContentHeadlineText)
                    val viewModifier =
                        modifier.textSkeleton(
                            style = UnifiedDesignSystemTheme.typography.body1,
                            shimmerEnabled = skeletonEnabled,
                        )
                    Text(
                        text = currency,
                        color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                        style = UnifiedDesignSystemTheme.typography.body1,
                        modifier = viewModifier,
                    )
                }
            }
        }
        // The caption is drawn only when it is non-null. An empty string still takes up a line.
        headlineCaption?.let {
            val color = UnifiedDesignSystemTheme.colors.tintSecondary.applyEnabled(enabled)
            val modifier = Modifier.testTag(tags.leftContentHeadlineCaption)
            Text(
                text = headlineCaption,
                color = color,
                style = headlineCaptionStyle,
                modifier = modifier
                    .textSkeleton(
                        style = headlineCaptionStyle,
                        shimmerEnabled = skeletonEnabled,
                    ),
            )
        }
        // The success caption is drawn below the headline caption, in solidSuccess colour and the
        // same text style. Unlike the other parts, it has no test tag.
        successCaption?.let {
            val color = UnifiedDesignSystemTheme.colors.solidSuccess.applyEnabled(enabled)
            Text(
                text = successCaption,
                color = color,
                style = headlineCaptionStyle,
                modifier = Modifier
                    .textSkeleton(
                        style = headlineCaptionStyle,
                        shimmerEnabled = skeletonEnabled,
                    ),
            )
        }
    }
}

/**
 * Switches to End truncation only when no truncation was chosen and the text was truncated. An
 * explicit type is always returned unchanged.
 */
fun TruncationType.truncationType(truncated: Boolean): TruncationType {
    return if (this is TruncationType.None && truncated) TruncationType.End() else this
}

@Composable
@Suppress("DEPRECATION")
fun ListCellText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    @Suppress("UnknownNullness")
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    fitLines: Boolean = false,
    shimmerEnabled: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
) {
    // The skeleton takes its size from style and its accessibility text from contentDescription.
    // By default both the shimmer and the description come from LocalSkeleton.
    val viewModifier = modifier.textSkeleton(style, shimmerEnabled, contentDescription.string)
    // Fitted text is limited to two lines and ellipsized
    val adjustedOverflow = if (fitLines) TextOverflow.Ellipsis else overflow
    Text(
        text = text,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = adjustedOverflow,
        softWrap = softWrap,
        maxLines = if (fitLines) 2 else maxLines,
        minLines = 1,
        onTextLayout = onTextLayout,
        style = style,
        modifier = viewModifier,
    )
}

/**
 * style only sizes the skeleton. The drawn text is styled by RichTextComponentStyle.ListCellValue
 * and by the value's own attributes.
 */
@Composable
fun ListCellRichTextValue(
    value: RichText,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Unspecified,
    enabled: Boolean = true,
    style: TextStyle = LocalTextStyle.current,
    maxLines: TruncationType = TruncationType.None(),
    shimmerEnabled: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
) {
    val text = value.text
    val annotations = value.attributes
    val viewModifier = modifier.textSkeleton(style, shimmerEnabled, contentDescription.string)
    RichTextUDS(
        text = text,
        annotations = annotations,
        textStyle = RichTextComponentStyle.ListCellValue,
        modifier = viewModifier,
        textAlign = textAlign,
        enabled = enabled,
        maxLines = maxLines,
    )
}

/**
 * Sample cells for the previews, each paired with its title. This is a composable because the
 * attributes read theme colours and typography.
 */
@Composable
fun allListCellUDSLabel(): List<Pair<String, ListCellUDSLabel>> = listOf(
    stringLookupString(83881) to ListCellUDSLabel.Label(
        text = RichText(stringLookupString(83880)),
    ),
    stringLookupString(83883) to ListCellUDSLabel.Value(
        RichText(stringLookupString(83882)),
    ),
    stringLookupString(83885) to ListCellUDSLabel.Value(
        RichText(stringLookupString(83884)),
    ),
    stringLookupString(83887) to ListCellUDSLabel.Value(
        RichText(
            stringLookupString(83886),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                ),
            ),
        ),
    ),
    stringLookupString(83888) to ListCellUDSLabel.Text(stringLookupString(83888)),
    stringLookupString(83889) to ListCellUDSLabel.Subtitle(stringLookupString(83889)),
    stringLookupString(83890) to ListCellUDSLabel.SubtitleText(
        stringLookupString(83889),
        stringLookupString(83888),
    ),
    stringLookupString(83893) to ListCellUDSLabel.LabelCaption(
        leftText = RichText(stringLookupString(83891)),
        leftCaptionText = RichText(stringLookupString(83892)),
    ),
    stringLookupString(83896) to ListCellUDSLabel.CaptionLabel(
        leftCaptionText = RichText(stringLookupString(83894)),
        rightLabelText = RichText(stringLookupString(83895)),
    ),
    stringLookupString(83899) to ListCellUDSLabel.CaptionLabel(
        leftCaptionText = RichText(stringLookupString(83897)),
        rightLabelText = RichText(
            stringLookupString(83898),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.body1),
                ),
            ),
        ),
    ),
    stringLookupString(83902) to ListCellUDSLabel.LabelValue(
        leftText = RichText(stringLookupString(83900)),
        leftLabelText = RichText(stringLookupString(83901)),
    ),
    stringLookupString(83905) to ListCellUDSLabel.ValueLabel(
        leftText = RichText(stringLookupString(83903)),
        leftLabelText = RichText(stringLookupString(83904)),
    ),
    stringLookupString(83908) to ListCellUDSLabel.LabelValue(
        leftText = RichText(stringLookupString(83906)),
        leftLabelText = RichText(stringLookupString(83907)),
    ),
    stringLookupString(83911) to ListCellUDSLabel.ValueLabel(
        leftText = RichText(stringLookupString(83909)),
        leftLabelText = RichText(stringLookupString(83910)),
    ),
    stringLookupString(83914) to ListCellUDSLabel.LabelValue(
        leftText = RichText(stringLookupString(83912)),
        leftLabelText = RichText(
            stringLookupString(83913),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                ),
            ),
        ),
    ),
    stringLookupString(83917) to ListCellUDSLabel.ValueLabel(
        leftText = RichText(
            stringLookupString(83915),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                ),
            ),
        ),
        leftLabelText = RichText(stringLookupString(83916)),
    ),
    stringLookupString(83921) to ListCellUDSLabel.LabelCaptionCaption(
        leftText = RichText(stringLookupString(83918)),
        leftCaptionText = RichText(stringLookupString(83919)),
        rightCaptionText = RichText(stringLookupString(83920)),
    ),
    stringLookupString(83925) to ListCellUDSLabel.LabelCaptionCaption(
        leftText = RichText(stringLookupString(83922)),
        leftCaptionText = RichText(stringLookupString(83923)),
        rightCaptionText = RichText(
            stringLookupString(83924),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                ),
            ),
        ),
    ),
    stringLookupString(83929) to ListCellUDSLabel.LabelCaptionCaption(
        leftText = RichText(
            stringLookupString(83926),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.body2Medium),
                ),
            ),
        ),
        leftCaptionText = RichText(stringLookupString(83927)),
        rightCaptionText = RichText(stringLookupString(83928)),
    ),
    stringLookupString(83933) to ListCellUDSLabel.LabelCaptionCaption(
        leftText = RichText(
            stringLookupString(83930),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.body2Medium),
                ),
            ),
        ),
        leftCaptionText = RichText(stringLookupString(83931)),
        rightCaptionText = RichText(
            stringLookupString(83932),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(color = UnifiedDesignSystemTheme.colors.solidDanger),
                ),
            ),
        ),
    ),
    stringLookupString(83937) to ListCellUDSLabel.HeadlineAndCaption(
        amount = BigDecimal(19999.1264),
        locale = Locale.FRANCE,
        headlineCaption = stringLookupString(83936),
        currency = Currency.getInstance(Locale.FRANCE),
    ),
    stringLookupString(83939) to ListCellUDSLabel.HeadlineAndCaption1Caption(
        amount = BigDecimal(19999.1264),
        locale = Locale.FRANCE,
        headlineCaption = stringLookupString(83938),
        currency = Currency.getInstance(Locale.FRANCE),
    ),
    stringLookupString(83941) to ListCellUDSLabel.HeadlineAndCaption(
        amount = BigDecimal(19999.1264),
        locale = Locale.FRANCE,
        headlineCaption = stringLookupString(83940),
        currency = Currency.getInstance(Locale.FRANCE),
        minimumFractionDigits = 0,
    ),
    stringLookupString(83943) to ListCellUDSLabel.HeadlineAndCaption(
        amount = BigDecimal(19999.1264),
        locale = Locale.FRANCE,
        headlineCaption = stringLookupString(83942),
        currency = Currency.getInstance(Locale.FRANCE),
        minimumFractionDigits = 0,
        placement = CurrencyPlacement.Start,
    ),
    stringLookupString(83946) to ListCellUDSLabel.LabelCaption(
        leftText = RichText(
            stringLookupString(83944),
            listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.body2Medium),
                ),
            ),
        ),
        leftCaptionText = RichText(stringLookupString(83945)),
    ),
)


/**
 * Renders every sample in each theme that AllThemesColumnUDS provides.
 */
@Preview(showBackground = true)
@Composable
fun ListCellLabelPreview() {
    AllThemesColumnUDS {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
        ) {
            ListCellLabelContentPreview()
        }
    }
}

@Suppress("NestedBlockDepth") // preview, ignore this.
@Preview(showBackground = true)
@Composable
fun ListCellLabelContentPreview() {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier,
    ) {
        // Each sample is drawn four times: skeleton off and on, each in enabled and disabled
        // state. This shows that the shimmer keeps the layout size.
        allListCellUDSLabel().forEach { pair ->
            listOf(false, true).forEach { skeletonVisible ->
                ProvideSkeleton(skeletonVisible, DefaultSkeletonDescription) {
                    Text(
                        text = pair.first,
                        style = UnifiedDesignSystemTheme.typography.caption1,
                    )
                    // IntrinsicSize.Min bounds the row height by its tallest child's intrinsic
                    // height, so the enabled and disabled boxes can be compared side by side.
                    Row(
                        modifier = Modifier.height(IntrinsicSize.Min),
                        verticalAlignment = Alignment.Top,
                    ) {
                        listOf(true, false).forEach { enabled ->
                            Box(
                                modifier = Modifier.border(
                                    1.dp,
                                    UnifiedDesignSystemTheme.colors.tintPrimary,
                                ),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // content() returns the composable body of the sample, which is
                                // then called with a fresh set of default test tags.
                                pair.second.content()(
                                    ListCellUDSLabelContentParameter(
                                        enabled,
                                        false,
                                        ListCellUDSTestTags(),
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
