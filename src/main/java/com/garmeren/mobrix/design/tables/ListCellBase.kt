/*
 * Builds the design system's list cell and the label content that usually fills it. ListCellBase
 * places a leading slot, a center content slot, a trailing slot, an optional detail row under the
 * center content, a background layer and an optional divider inside one ConstraintLayout. The
 * lowercase builder functions turn plain strings, rich text or ready PlaceholderContent into a
 * composable lambda that takes the enabled flag. A caller invokes that lambda inside
 * ListCellBase's content slot. Every builder ends in ListCellLabelWithCaptions, which stacks the
 * top caption, label and bottom captions using theme typography, colors and test tags. Private
 * helpers turn truncation settings into line limits and horizontal alignment into text alignment.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.ifThen

/**
 * Every slot gets the same enabled flag and testTags object, so a slot can style itself as
 * disabled and tag its own nodes to match the cell. The cell itself reads enabled only for the
 * click handler; disabling the look of a slot is up to the slot.
 */
@Composable
fun ListCellBase(
    content: @Composable (enabled: Boolean, tags: ListCellUDSTestTags) -> Unit,
    showDivider: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    cellBackgroundModifier: Modifier = Modifier,
    leadingCompose: (@Composable (enabled: Boolean, tags: ListCellUDSTestTags) -> Unit)? = null,
    trailingCompose: (@Composable (enabled: Boolean, tags: ListCellUDSTestTags) -> Unit)? = null,
    detailContent: (@Composable (enabled: Boolean) -> Unit)? = null,
    contentMinHeight: Dp? = null,
    verticalPadding: Dp = UnifiedDesignSystemTheme.spaces.padding_2_0,
    detailContentAlignment: ListCellDetailContentAlignment = ListCellDetailContentAlignment.ListCellContentAlign,
    style: ListCellUDSStyle = ListCellUDSStyle.Default,
    trailingAlignment: ListCellUDSSlotAlignment = ListCellUDSSlotAlignment.Center,
    onClick: (() -> Unit)? = null,
    testTags: ListCellUDSTestTags = ListCellUDSTestTags(),
    // when set, the click handler is disabled
    showDividerOverride: Boolean = false,
    // when set, the size change animation is skipped
    enabledOverride: Boolean = false,
) {
    // Read here in composition so the Contained block below can pass it to the background.
    val radius3 = UnifiedDesignSystemTheme.shapes.radius3
    // In the Contained block the padding comes before the rounded surfaceElevation background. The
    // background is therefore drawn inside a margin of padding_2_0 horizontally and padding_0_5
    // vertically instead of edge to edge.
    val containerModifier = modifier.ifThen(style == ListCellUDSStyle.Contained) {
        Modifier
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                vertical = UnifiedDesignSystemTheme.spaces.padding_0_5
            )
            .background(UnifiedDesignSystemTheme.colors.surfaceElevation, radius3)
    }

    // The clickable follows the Contained padding and background, so the touch area matches the
    // rounded card and not its outer margin. A cell with no onClick gets no clickable at all. A
    // cell with onClick but enabled false keeps the clickable with clicks switched off.
    // animateContentSize smooths height changes, such as detail content appearing.
    val contentModifier = containerModifier
        .ifNotNull(onClick) { Modifier.clickable(enabled = enabled && !showDividerOverride, onClick = it) }
        .ifThen(!enabledOverride) { Modifier.animateContentSize() }
        .fillMaxWidth()
        .wrapContentHeight()

    // Every child is placed by constraints rather than by nesting. This lets the background,
    // divider and detail row line up with the center content's start edge, whatever the width of
    // the leading slot.
    ConstraintLayout(modifier = contentModifier) {
        // The divider reference is created even when no divider is drawn; a reference no
        // composable uses places nothing.
        val (leadingRef, centerContentRef, trailingRef, divider, cellBackgroundRef, loadingStateRef) = createRefs()
        // SpreadInside puts the leading slot at the parent start and the trailing slot at the
        // parent end. The center content has fillToConstraints width, so it takes all the space
        // left between them.
        createHorizontalChain(
            leadingRef,
            centerContentRef,
            trailingRef,
            chainStyle = ChainStyle.SpreadInside
        )

        // The background layer spans the full height, from the center content's start to the
        // parent end. cellBackgroundModifier therefore shades the area behind the text and
        // trailing slot, but not behind the leading slot. Because it is composed before the slots,
        // it is drawn beneath them. It also carries the container test tag.
        Box(
            modifier = cellBackgroundModifier.constrainAs(cellBackgroundRef) {
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
                top.linkTo(parent.top)
                start.linkTo(centerContentRef.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }.testTag(testTags.container)
        ) {}

        // The leading box's top and bottom link to the center content's top and bottom. It is
        // therefore centered on the main content, not on the whole cell including any detail row.
        Box(
            modifier = Modifier.constrainAs(leadingRef) {
                start.linkTo(parent.start)
                top.linkTo(centerContentRef.top)
                bottom.linkTo(centerContentRef.bottom)
            }
        ) {
            if (leadingCompose != null) {
                leadingCompose(enabled, testTags)
            } else {
                // Without a leading composable, a padding_2_0 spacer still holds the chain's first
                // position. This keeps the center content inset from the start edge by that
                // amount.
                Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
            }
        }

        // defaultMinSize comes before the padding, so the minimum height includes the padding. For
        // example, contentMinHeight 56.dp with verticalPadding 16.dp makes the box at least 56dp
        // tall, leaving 24dp inside for content.
        Box(
            modifier = Modifier.constrainAs(centerContentRef) {
                top.linkTo(parent.top)
                // When detail content exists, the center content ends where the detail row begins,
                // which stacks the two vertically. Otherwise it reaches the parent bottom.
                bottom.linkTo(if (detailContent != null) loadingStateRef.top else parent.bottom)
                start.linkTo(leadingRef.end)
                end.linkTo(trailingRef.start)
                // The width is whatever remains between the leading end and the trailing start.
                // Long content is therefore bounded by the trailing slot instead of pushing it
                // aside.
                width = Dimension.fillToConstraints
            }
                .then(if (contentMinHeight != null) Modifier.defaultMinSize(minHeight = contentMinHeight) else Modifier)
                .padding(vertical = verticalPadding),
            contentAlignment = Alignment.CenterStart
        ) {
            content(enabled, testTags)
        }

        // The trailing box repeats the center box's minimum height and vertical padding, so the
        // two rows keep the same vertical insets.
        Box(
            modifier = Modifier.constrainAs(trailingRef) {
                start.linkTo(centerContentRef.end)
                end.linkTo(parent.end)
                // With Center alignment, the box spans from the parent top down to the detail row,
                // or to the parent bottom. Its CenterEnd content alignment then centers the
                // trailing composable across the main row. Any other alignment pins the box's top
                // to the center content's top, lining it up with the first line.
                if (trailingAlignment == ListCellUDSSlotAlignment.Center) {
                    top.linkTo(parent.top)
                    bottom.linkTo(if (detailContent != null) loadingStateRef.top else parent.bottom)
                } else {
                    top.linkTo(centerContentRef.top)
                }
            }
                .then(if (contentMinHeight != null) Modifier.defaultMinSize(minHeight = contentMinHeight) else Modifier)
                .padding(vertical = verticalPadding),
            contentAlignment = Alignment.CenterEnd
        ) {
            // With no trailingCompose the box stays empty, but it still holds the chain's last
            // position.
            trailingCompose?.invoke(enabled, testTags)
        }

        Box(
            modifier = Modifier.constrainAs(loadingStateRef) {
                // The detail row sits below the center content and reaches down to the parent
                // bottom.
                top.linkTo(centerContentRef.bottom)
                bottom.linkTo(parent.bottom)
                // ListCellContentAlign starts the detail row under the center content. Any other
                // value starts it at the parent start, under the leading slot. Either way it ends
                // at the center content's end, so it never reaches under the trailing slot.
                if (detailContentAlignment == ListCellDetailContentAlignment.ListCellContentAlign) {
                    start.linkTo(centerContentRef.start)
                } else {
                    start.linkTo(parent.start)
                }
                end.linkTo(centerContentRef.end)
            }
        ) {
            // The box is composed even when detailContent is null. It is then empty, and the
            // center and trailing slots link to the parent bottom instead of to it.
            detailContent?.invoke(enabled)
        }
        //Divider
        if (showDivider && style == ListCellUDSStyle.Default) {
            Box(
                modifier = Modifier.constrainAs(divider) {
                    // Both vertical anchors sit on the parent bottom, which puts the 1dp line at
                    // the cell's bottom edge. Its start is the center content's start, so it is
                    // indented past the leading slot and runs to the parent end.
                    top.linkTo(parent.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(centerContentRef.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                    .height(1.dp)
                    .background(UnifiedDesignSystemTheme.colors.borderRegularPrimary)
            ) {}
        }
    }
}

/**
 * One textTruncated flag picks TruncationType.End for every text when true and TruncationType.None
 * when false, so all texts share one truncation rule. A null string stays null, and
 * ListCellLabelWithCaptions then skips that slot. A null labelColor falls back to tintPrimary.
 */
@Suppress("Annotator")
fun listCellLabelWithCaptions(
    captionTop: String? = null,
    label: String? = null,
    captionBottom: String? = null,
    modifier: Modifier = Modifier,
    captionBottomBottom: String? = null,
    captionBottomTopLeft: String? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    textTruncated: Boolean = false,
    labelColor: Color? = null,
    testTags: LabelCellTestTags = LabelCellTestTags()
): @Composable (enabled: Boolean) -> Unit {
    // textWithTruncation is composable, so the strings are converted inside the returned lambda
    // when it composes, not when this builder is called.
    return { enabled ->
        ListCellLabelWithCaptions(
            captionTop = captionTop?.let {
                textWithTruncation(
                    it, if (textTruncated) TruncationType.End() else TruncationType.None()
                )
            },
            label = label?.let {
                textWithTruncation(
                    it, if (textTruncated) TruncationType.End() else TruncationType.None()
                )
            },
            captionBottom = captionBottom?.let {
                textWithTruncation(
                    it, if (textTruncated) TruncationType.End() else TruncationType.None()
                )
            },
            enabled = enabled,
            modifier = modifier,
            captionBottomRight = captionBottomTopLeft?.let {
                textWithTruncation(
                    it, if (textTruncated) TruncationType.End() else TruncationType.None()
                )
            },
            captionBottomBottom = captionBottomBottom?.let {
                textWithTruncation(
                    it, if (textTruncated) TruncationType.End() else TruncationType.None()
                )
            },
            horizontal = horizontalAlignment,
            labelColor = labelColor ?: UnifiedDesignSystemTheme.colors.tintPrimary,
            tags = testTags
        )
    }
}

/**
 * Unlike the Boolean form, this form takes one truncation type for the label and another shared by
 * all captions, plus a text style for the label. It is composable itself, so the default style is
 * read from the theme at the call site.
 */
@Suppress("Annotator")
@Composable
fun listCellLabelWithCaptions(
    captionTop: String? = null,
    label: String? = null,
    captionBottom: String? = null,
    modifier: Modifier = Modifier,
    captionBottomBottom: String? = null,
    captionBottomTopLeft: String? = null,
    captionBottomRight: String? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    labelTruncationType: TruncationType = TruncationType.None(),
    captionTruncationType: TruncationType = TruncationType.None(),
    style: TextStyle = UnifiedDesignSystemTheme.typography.body2,
    labelColor: Color? = null,
    testTags: LabelCellTestTags = LabelCellTestTags(),
): @Composable (enabled: Boolean) -> Unit {
    // Only the label uses labelTruncationType; the top, bottom, right, bottom-bottom and
    // strike-through captions all use captionTruncationType. A null labelColor falls back to
    // tintPrimary.
    return { enabled ->
        ListCellLabelWithCaptions(
            captionTop = captionTop?.let { textWithTruncation(it, captionTruncationType) },
            label = label?.let { textWithTruncation(it, labelTruncationType) },
            captionBottom = captionBottom?.let { textWithTruncation(it, captionTruncationType) },
            enabled = enabled,
            modifier = modifier,
            captionBottomRight = captionBottomRight?.let {
                textWithTruncation(
                    it, captionTruncationType
                )
            },
            captionBottomBottom = captionBottomBottom?.let {
                textWithTruncation(
                    it, captionTruncationType
                )
            },
            captionBottomTopLeft = captionBottomTopLeft?.let {
                textWithTruncation(
                    it, captionTruncationType
                )
            },
            style = style,
            horizontal = horizontalAlignment,
            labelColor = labelColor ?: UnifiedDesignSystemTheme.colors.tintPrimary,
            tags = testTags
        )
    }
}

/**
 * Here textTruncated limits no lines. It only switches each text from the ListCell rich text type
 * to the Accordion one. The line limits come from labelTruncationType for the label and
 * captionTruncationType for every caption.
 */
@Composable
fun listCellLabelWithCaptionsRichText(
    captionTop: RichText? = null,
    label: RichText? = null,
    captionBottom: RichText? = null,
    modifier: Modifier = Modifier,
    captionBottomBottom: RichText? = null,
    captionBottomTopLeft: RichText? = null,
    horizontal: Alignment.Horizontal = Alignment.Start,
    labelTruncationType: TruncationType = TruncationType.None(),
    captionTruncationType: TruncationType = TruncationType.None(),
    textTruncated: Boolean = false,
    tags: LabelCellTestTags = LabelCellTestTags()
): @Composable (enabled: Boolean) -> Unit {
    // A null rich text stays null, so its slot is skipped. No style or label color is passed, so
    // ListCellLabelWithCaptions uses its own defaults.
    return { enabled ->
        ListCellLabelWithCaptions(
            captionTop = captionTop?.let {
                PlaceholderContent.TextWithRichText(
                    text = it,
                    richTextType = if (!textTruncated) ListCellRichTextType.CaptionListCell else ListCellRichTextType.CaptionAccordion,
                    maxLines = captionTruncationType
                )
            },
            label = label?.let {
                PlaceholderContent.TextWithRichText(
                    text = it,
                    richTextType = if (!textTruncated) ListCellRichTextType.LabelListCell else ListCellRichTextType.LabelAccordion,
                    maxLines = labelTruncationType
                )
            },
            captionBottom = captionBottom?.let {
                PlaceholderContent.TextWithRichText(
                    text = it,
                    richTextType = if (!textTruncated) ListCellRichTextType.CaptionListCell else ListCellRichTextType.CaptionAccordion,
                    maxLines = captionTruncationType
                )
            },
            enabled = enabled,
            modifier = modifier,
            captionBottomRight = captionBottomTopLeft?.let {
                PlaceholderContent.TextWithRichText(
                    text = it,
                    richTextType = if (!textTruncated) ListCellRichTextType.CaptionListCell else ListCellRichTextType.CaptionAccordion,
                    maxLines = captionTruncationType
                )
            },
            captionBottomBottom = captionBottomBottom?.let {
                PlaceholderContent.TextWithRichText(
                    text = it,
                    richTextType = if (!textTruncated) ListCellRichTextType.CaptionListCell else ListCellRichTextType.CaptionAccordion,
                    maxLines = captionTruncationType
                )
            },
            horizontal = horizontal,
            tags = tags
        )
    }
}

/**
 * The prepared contents are forwarded unchanged, with no truncation, style or color applied. The
 * lambda's single Boolean argument is passed on as enabled.
 */
fun listCellLabelWithCaptions(
    captionTop: PlaceholderContent? = null,
    label: PlaceholderContent? = null,
    captionBottom: PlaceholderContent? = null,
    modifier: Modifier = Modifier,
    captionBottomBottom: PlaceholderContent? = null,
    captionBottomRight: PlaceholderContent? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    testTags: LabelCellTestTags = LabelCellTestTags(),
): @Composable (enabled: Boolean) -> Unit {
    return { textTruncated ->
        ListCellLabelWithCaptions(
            captionTop = captionTop,
            label = label,
            captionBottom = captionBottom,
            enabled = textTruncated,
            modifier = modifier,
            captionBottomRight = captionBottomRight,
            captionBottomBottom = captionBottomBottom,
            horizontal = horizontalAlignment,
            tags = testTags
        )
    }
}

/**
 * Each present string becomes a PlaceholderContent.Text with one shared line limit from
 * defineMaxLines. For example, textTruncated true caps all five texts at 2 lines, while false
 * leaves them at Int.MAX_VALUE.
 */
fun listCellLabelWithCaptionsWithoutLoading(
    captionTop: String? = null,
    label: String? = null,
    captionBottom: String? = null,
    modifier: Modifier = Modifier,
    captionBottomBottom: String? = null,
    captionBottomTopLeft: String? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    textTruncated: Boolean = false,
    testTags: LabelCellTestTags = LabelCellTestTags()
): @Composable (enabled: Boolean) -> Unit {
    return { enabled ->
        val maxLines = defineMaxLines(textTruncated)
        ListCellLabelWithCaptions(
            captionTop = captionTop?.let { PlaceholderContent.Text(it, maxLines) },
            label = label?.let { PlaceholderContent.Text(it, maxLines) },
            captionBottom = captionBottom?.let { PlaceholderContent.Text(it, maxLines) },
            enabled = enabled,
            modifier = modifier,
            captionBottomRight = captionBottomTopLeft?.let { PlaceholderContent.Text(it, maxLines) },
            captionBottomBottom = captionBottomBottom?.let { PlaceholderContent.Text(it, maxLines) },
            horizontal = horizontalAlignment,
            tags = testTags
        )
    }
}

/**
 * The contents are forwarded as they are, so any line limits must already be set in the
 * PlaceholderContent the caller passes. This form has no strike-through slot.
 */
fun listCellLabelWithCaptionsWithoutLoading(
    captionTop: PlaceholderContent? = null,
    label: PlaceholderContent? = null,
    captionBottom: PlaceholderContent? = null,
    modifier: Modifier = Modifier,
    captionBottomBottom: PlaceholderContent? = null,
    captionBottomRight: PlaceholderContent? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    testTags: LabelCellTestTags = LabelCellTestTags()
): @Composable (enabled: Boolean) -> Unit {
    return { enabled ->
        ListCellLabelWithCaptions(
            captionTop = captionTop,
            label = label,
            captionBottom = captionBottom,
            enabled = enabled,
            modifier = modifier,
            captionBottomRight = captionBottomRight,
            captionBottomBottom = captionBottomBottom,
            horizontal = horizontalAlignment,
            tags = testTags
        )
    }
}

/**
 * Only the maxLines value of the truncation type reaches the resulting text.
 */
@Composable
private fun textWithTruncation(
    text: String,
    maxLines: TruncationType
): PlaceholderContent {
    return PlaceholderContent.Text(text, maxLines.maxLines)
}

@Suppress("Annotator")
/**
 * Placeholder-based form of [listCellLabelWithCaptions]: returns the composable that lays out the given captions
 * and label through [ListCellLabelWithCaptions] once the enabled state is known. [rightContent] goes to the
 * right of the first bottom caption.
 */
internal fun listCellLabelWithCaptions(
    captionTop: PlaceholderContent? = null,
    label: PlaceholderContent? = null,
    captionBottom: PlaceholderContent? = null,
    modifier: Modifier = Modifier,
    rightContent: PlaceholderContent? = null,
    captionBottomBottom: PlaceholderContent? = null,
    captionBottomTopLeft: PlaceholderContent? = null,
    style: TextStyle? = null,
    labelColor: Color? = null,
    testTags: LabelCellTestTags = LabelCellTestTags(),
): @Composable (enabled: Boolean) -> Unit = { enabled ->
    ListCellLabelWithCaptions(
        captionTop = captionTop,
        label = label,
        captionBottom = captionBottom,
        enabled = enabled,
        modifier = modifier,
        captionBottomRight = rightContent,
        captionBottomBottom = captionBottomBottom,
        captionBottomTopLeft = captionBottomTopLeft,
        style = style ?: UnifiedDesignSystemTheme.typography.body2,
        labelColor = labelColor ?: UnifiedDesignSystemTheme.colors.tintPrimary,
        tags = testTags,
    )
}

/**
 * Each present slot is drawn by invoking what its content() returns, with a
 * PlaceholderContentParameter carrying style, color, enabled, text alignment and test tag. A null
 * slot draws nothing and leaves no gap, except that the right caption also brings its own spacer.
 */
@Composable
fun ListCellLabelWithCaptions(
    captionTop: PlaceholderContent? = null,
    label: PlaceholderContent? = null,
    captionBottom: PlaceholderContent? = null,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    captionBottomRight: PlaceholderContent? = null,
    captionBottomBottom: PlaceholderContent? = null,
    captionBottomTopLeft: PlaceholderContent? = null,
    style: TextStyle = UnifiedDesignSystemTheme.typography.body2,
    horizontal: Alignment.Horizontal = Alignment.Start,
    labelColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
    tags: LabelCellTestTags,
) {
    // wrapContentWidth lets the column take its content's width instead of stretching. The
    // horizontal value both aligns the children and, through toTextAlign, sets each text's
    // alignment.
    Column(
        modifier = modifier.wrapContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontal
    ) {
        // Every caption uses caption2 in tintSecondary, except the strike-through one. Only the
        // label uses the passed style and labelColor.
        captionTop?.content()?.invoke(
            PlaceholderContentParameter(
                textStyle = UnifiedDesignSystemTheme.typography.caption2,
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                enabled = enabled,
                textAlign = horizontal.toTextAlign(),
                testTag = tags.topLabel,
            )
        )
        // The label is wrapped in a Row and a wrapContentWidth Box, so it keeps its own width
        // inside the column.
        if (label != null) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.wrapContentWidth()) {
                    label.content().invoke(
                        PlaceholderContentParameter(
                            textStyle = style,
                            color = labelColor,
                            enabled = enabled,
                            textAlign = horizontal.toTextAlign(),
                            testTag = tags.label,
                        )
                    )
                }
            }
        }
        // The bottomLabels tag is set through semantics on the whole bottom block, so tests can
        // find the group as well as each caption's own tag.
        Column(
            modifier = Modifier.semantics { testTag = tags.bottomLabels },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = horizontal
        ) {
            // Left to right the row holds captionBottom, then the spacer and captionBottomRight,
            // then captionBottomTopLeft.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                captionBottom?.content()?.invoke(
                    PlaceholderContentParameter(
                        textStyle = UnifiedDesignSystemTheme.typography.caption2,
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                        enabled = enabled,
                        textAlign = horizontal.toTextAlign(),
                        testTag = tags.bottomLabel,
                    )
                )
                // The padding_0_5 spacer is added only together with the right caption, so a lone
                // bottom caption has no trailing gap.
                if (captionBottomRight != null) {
                    Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                    captionBottomRight.content().invoke(
                        PlaceholderContentParameter(
                            textStyle = UnifiedDesignSystemTheme.typography.caption2,
                            color = UnifiedDesignSystemTheme.colors.tintSecondary,
                            enabled = enabled,
                            textAlign = horizontal.toTextAlign(),
                            testTag = tags.bottomRightLabel,
                        )
                    )
                }
                // Drawn in caption1Strikethrough as the last item of the same row, tagged
                // bottomStrikeThroughLabel.
                captionBottomTopLeft?.content()?.invoke(
                    PlaceholderContentParameter(
                        textStyle = UnifiedDesignSystemTheme.typography.caption1Strikethrough,
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                        enabled = enabled,
                        textAlign = horizontal.toTextAlign(),
                        testTag = tags.bottomStrikeThroughLabel,
                    )
                )
            }
            // Placed outside the row, so it takes its own line below the other bottom captions.
            captionBottomBottom?.content()?.invoke(
                PlaceholderContentParameter(
                    textStyle = UnifiedDesignSystemTheme.typography.caption2,
                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    enabled = enabled,
                    textAlign = horizontal.toTextAlign(),
                    testTag = tags.bottomBottomLabel,
                )
            )
        }
    }
}

/**
 * Shows a subtitle in the subtitle style and tintPrimary. Under it, an optional text in caption1
 * and tintSecondary appears. Its test tags come from ListCellUDSTestTags rather than
 * LabelCellTestTags, and enabled defaults to true.
 */
@Composable
fun ListCellSubtitleWithText(
    leftContentSubtitle: PlaceholderContent,
    leftContentSubtitleText: PlaceholderContent?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    horizontal: Alignment.Horizontal = Alignment.Start,
    tags: ListCellUDSTestTags,
) {
    Column(
        modifier = modifier.wrapContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontal
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f, fill = false) lets a long subtitle shrink to the row's remaining width,
            // while a short one keeps its natural width.
            Box(
                modifier = Modifier.weight(1f, fill = false)
            ) {
                leftContentSubtitle.content().invoke(
                    PlaceholderContentParameter(
                        textStyle = UnifiedDesignSystemTheme.typography.subtitle,
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        enabled = enabled,
                        textAlign = horizontal.toTextAlign(),
                        testTag = tags.leftContentSubtitle,
                    )
                )
            }
        }
        // The padding_1_0 gap above the text exists only when the text is present, so a subtitle
        // alone has no extra space under it.
        if (leftContentSubtitleText != null) {
            Row(
                modifier = Modifier.padding(
                    top = UnifiedDesignSystemTheme.spaces.padding_1_0
                ),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                leftContentSubtitleText.content().invoke(
                    PlaceholderContentParameter(
                        textStyle = UnifiedDesignSystemTheme.typography.caption1,
                        color = UnifiedDesignSystemTheme.colors.tintSecondary,
                        enabled = enabled,
                        textAlign = horizontal.toTextAlign(),
                        testTag = tags.leftContentSubtitleText,
                    )
                )
            }
        }
    }
}

/**
 * Converts [Alignment.Horizontal] into the matching [TextAlign],
 * or null when there is no match.
 */
private fun Alignment.Horizontal.toTextAlign(): TextAlign? {
    // The value is compared by equality against the three standard alignments.
    // Alignment.CenterHorizontally gives TextAlign.Center, while any other Horizontal value gives
    // null.
    return when (this) {
        Alignment.Start -> TextAlign.Start
        Alignment.End -> TextAlign.End
        Alignment.CenterHorizontally -> TextAlign.Center
        else -> null
    }
}

/**
 * Shows the same three-line label in a Default cell and a Contained cell, both disabled and
 * without dividers. This allows the Contained padding and elevation background to be compared
 * directly.
 */
@Preview(showSystemUi = true)
@Composable
fun ListCellBasePreview() {
    UnifiedDesignSystemTheme {
        Column {
            ListCellBase(
                testTags = ListCellUDSTestTags(),
                content = { enabled, _ ->
                    listCellLabelWithCaptionsWithoutLoading(
                        captionTop = "Caption",
                        label = "Label",
                        captionBottom = "Caption",
                    )(enabled)
                },
                style = ListCellUDSStyle.Default,
                enabled = false,
                showDivider = false,
                trailingAlignment = ListCellUDSSlotAlignment.Center
            )
            ListCellBase(
                modifier = Modifier,
                content = { enabled, _ ->
                    listCellLabelWithCaptionsWithoutLoading(
                        captionTop = "Caption",
                        label = "Label",
                        captionBottom = "Caption",
                    )(enabled)
                },
                style = ListCellUDSStyle.Contained,
                enabled = false,
                showDivider = false,
                trailingAlignment = ListCellUDSSlotAlignment.Center,
                testTags = ListCellUDSTestTags()
            )
        }
    }
}

/**
 * Int.MAX_VALUE sets no practical line limit; only a true flag caps the text, at 2 lines.
 */
private fun defineMaxLines(textTruncated: Boolean): Int {
    if (textTruncated) {
        return 2
    }
    return Int.MAX_VALUE
}
