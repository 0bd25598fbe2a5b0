/*
 * Renders a long-text list cell. Each public overload turns its inputs into a left-content variant
 * and a content variant, then calls one private base composable. The base unpacks the content
 * variant into nullable text and media fields and picks a top spacer from the left-content kind.
 * It then builds a leading composable and hands both slots to ListCellBase, whose semantics carry
 * the container test tag and any accessibility actions from the bottom slot. The legacy overloads
 * first pass through buildListCellLongTextContent, which chooses a content variant from whichever
 * arguments are non-null, and the previews at the end exercise each layout.
 */
package com.garmeren.mobrix.design.tables

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.text.filterStyles
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.ifThenElse
import com.garmeren.mobrix.icons.base.UdsIcon
import stringtable.StringLookup

private val DEMO_SUBTITLE: String? = null

private val DEMO_TEXT: String? = null

/**
 * Long text list cell with typed [leftContent], [content] and [bottom] slots.
 *
 * Test tags are provided through [ListCellLongTextUDSTestTags].
 */
@Composable
fun ListCellLongTextUDS(
    leftContent: ListCellLongTextUDSLeftContent,
    content: ListCellLongTextUDSContent,
    bottom: ListCellLongTextBottom? = null,
    selected: Boolean = false,
    enabled: Boolean = true,
    tags: com.garmeren.mobrix.design.tables.ListCellLongTextUDSTestTags = com.garmeren.mobrix.design.tables.ListCellLongTextUDSTestTags(),
    onClick: (() -> Unit)?,
) {
    // Passes every argument through unchanged; the other overloads differ only in how they build
    // leftContent and content.
    ListCellLongTextBase(
        leftContent = leftContent,
        content = content,
        selected = selected,
        bottom = bottom,
        enabled = enabled,
        tags = tags,
        onClick = onClick,
    )
}

/**
 * Backwards-compatible entry-point that translates legacy parameters to structured [ListCellLongTextUDSLeftContent] / [ListCellLongTextUDSContent] builders.
 *
 * This helper is deprecated. Please use the newer [ListCellLongTextUDS] overload directly.
 */
@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "Use ListCellLongTextUDS with leftContent parameter of type Step and content parameter instead",
)
@Composable
fun ListCellLongTextUDS(
    subtitle: RichText? = null,
    label: RichText? = null,
    caption: RichText?,
    state: ListCellStepState,
    bottom: ListCellLongTextBottom? = null,
    enabled: Boolean = true,
    @DrawableRes illustration: Int? = null,
    tags: com.garmeren.mobrix.design.tables.ListCellLongTextUDSTestTags = com.garmeren.mobrix.design.tables.ListCellLongTextUDSTestTags(),
    onClick: (() -> Unit)?,
) {
    // This overload has no selected parameter, so it always passes false, and the cell is never
    // drawn with the divider that the base ties to selection.
    ListCellLongTextBase(
        leftContent = ListCellLongTextUDSLeftContent.Step(state),
        content = buildListCellLongTextContent(
            subtitle = subtitle,
            label = label,
            caption = caption,
            illustration = illustration,
        ),
        selected = false,
        bottom = bottom,
        enabled = enabled,
        tags = tags,
        onClick = onClick,
    )
}

/**
 * Backwards-compatible entry-point that delegates to the structured overload by converting the legacy parameters into a [ListCellLongTextUDSLeftContent.Space] leading slot and a matching [ListCellLongTextUDSContent] payload.
 *
 * This variant is deprecated. Please use the newer [ListCellLongTextUDS] overload directly.
 */
@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "Use ListCellLongTextUDS with leftContent parameter of type Space and content parameter instead",
)
@Composable
fun ListCellLongTextUDS(
    subtitle: RichText? = null,
    label: RichText? = null,
    caption: RichText?,
    selected: Boolean,
    type: ListCellBaseSpaceLeadingType,
    bottom: ListCellLongTextBottom? = null,
    enabled: Boolean = true,
    @DrawableRes illustration: Int? = null,
    tags: com.garmeren.mobrix.design.tables.ListCellLongTextUDSTestTags = com.garmeren.mobrix.design.tables.ListCellLongTextUDSTestTags(),
    onClick: (() -> Unit)?,
) {
    // With a Space left slot the base adds no top spacer, and the leading column holds only a
    // fixed-size empty box sized from type.
    ListCellLongTextBase(
        leftContent = ListCellLongTextUDSLeftContent.Space(type),
        content = buildListCellLongTextContent(
            subtitle = subtitle,
            label = label,
            caption = caption,
            illustration = illustration,
        ),
        selected = selected,
        bottom = bottom,
        enabled = enabled,
        tags = tags,
        onClick = onClick,
    )
}

/**
 * Backwards-compatible entry-point that wraps the provided [ListCellLongTextUDSLeading] into a [ListCellLongTextUDSLeftContent.Leading] slot.
 *
 * This helper is deprecated. Please use the newer [ListCellLongTextUDS] overload directly.
 */
@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "Use ListCellLongTextUDS with leftContent parameter of type Leading and content parameter instead",
)
@Composable
fun ListCellLongTextUDS(
    subtitle: RichText? = null,
    label: RichText? = null,
    caption: RichText?,
    selected: Boolean,
    leading: ListCellLongTextUDSLeading? = null,
    bottom: ListCellLongTextBottom? = null,
    enabled: Boolean = true,
    @DrawableRes illustration: Int? = null,
    tags: com.garmeren.mobrix.design.tables.ListCellLongTextUDSTestTags = com.garmeren.mobrix.design.tables.ListCellLongTextUDSTestTags(),
    onClick: (() -> Unit)?,
) {
    // A null leading is still wrapped in Leading, so the leading column keeps its padding but
    // draws nothing inside, and the base's inner when falls to its else branch, giving no top
    // spacer.
    ListCellLongTextBase(
        leftContent = ListCellLongTextUDSLeftContent.Leading(leading),
        content = buildListCellLongTextContent(
            subtitle = subtitle,
            label = label,
            caption = caption,
            illustration = illustration,
        ),
        selected = selected,
        bottom = bottom,
        enabled = enabled,
        tags = tags,
        onClick = onClick,
    )
}

/**
 * Unpacks the content variant with one when per field, so a field its variant lacks comes out null
 * and its row is skipped later. Selection is passed on only as the divider flag, and the slots
 * read the isSelected value that ListCellBase supplies.
 */
@Composable
private fun ListCellLongTextBase(
    leftContent: ListCellLongTextUDSLeftContent,
    content: ListCellLongTextUDSContent,
    selected: Boolean = false,
    bottom: ListCellLongTextBottom? = null,
    enabled: Boolean = true,
    tags: com.garmeren.mobrix.design.tables.ListCellLongTextUDSTestTags = com.garmeren.mobrix.design.tables.ListCellLongTextUDSTestTags(),
    onClick: (() -> Unit)?,
) {
    // Only Subtitle, SubtitleCaption and SubtitleCaptionMedia carry a subtitle; Label and Value
    // leave it null.
    val subtitle = when (content) {
        is ListCellLongTextUDSContent.Subtitle -> content.subtitle
        is ListCellLongTextUDSContent.SubtitleCaption -> content.subtitle
        is ListCellLongTextUDSContent.SubtitleCaptionMedia -> content.subtitle
        else -> null
    }
    // Label and Value are the only variants whose label reaches the content column.
    val label = when (content) {
        is ListCellLongTextUDSContent.Label -> content.label
        is ListCellLongTextUDSContent.Value -> content.label
        else -> null
    }
    // A plain Subtitle or Label variant has no caption, so the caption row later renders only the
    // illustration, if there is one.
    val caption = when (content) {
        is ListCellLongTextUDSContent.SubtitleCaption -> content.caption
        is ListCellLongTextUDSContent.SubtitleCaptionMedia -> content.caption
        is ListCellLongTextUDSContent.Value -> content.caption
        else -> null
    }
    // Value and the second caption come only from the Value variant; for every other variant both
    // stay null and their rows are skipped.
    val value = (content as? ListCellLongTextUDSContent.Value)?.value
    val caption2 = (content as? ListCellLongTextUDSContent.Value)?.caption2
    // Null here, or a later value of zero or below, means the caption is not truncated; only a
    // positive count limits its lines.
    val captionMaxLines = when (content) {
        is ListCellLongTextUDSContent.SubtitleCaption -> content.captionMaxLines
        is ListCellLongTextUDSContent.SubtitleCaptionMedia -> content.captionMaxLines
        is ListCellLongTextUDSContent.Value -> content.captionMaxLines
        else -> null
    }
    // Only SubtitleCaptionMedia supplies an illustration, so the 116dp image appears for that
    // variant alone.
    val illustration = (content as? ListCellLongTextUDSContent.SubtitleCaptionMedia)?.illustration

    // A null result means no spacer is added above the text. Step uses padding_0_75, an
    // ExtraSmallBadgeBox uses padding_1_25, and a Squircle depends on the subtitle. Space, a null
    // leading and any other leading kind get null.
    val topPadding = when (leftContent) {
        is ListCellLongTextUDSLeftContent.Step -> UnifiedDesignSystemTheme.spaces.padding_0_75
        is ListCellLongTextUDSLeftContent.Leading -> when (val leading = leftContent.leading) {
            is ListCellLongTextUDSLeading.Squircle -> {
                // The trailing != true turns a null subtitle or null attributes into true, so the
                // text counts as top-aligned unless some style attribute equals the caption1
                // typography style. For example, a subtitle styled with caption1 gives false here.
                val isTopAligned = subtitle?.attributes?.filterStyles()?.any {
                    it.style == RichTextAttributeType.Style(UnifiedDesignSystemTheme.typography.caption1).style
                } != true
                // Both conditions must hold for the larger padding_0_75. A null subtitle, such as
                // a Label-only content, or a caption1-styled subtitle drops to padding_0_5.
                if (subtitle != null && isTopAligned) {
                    UnifiedDesignSystemTheme.spaces.padding_0_75
                } else {
                    UnifiedDesignSystemTheme.spaces.padding_0_5
                }
            }

            is ListCellLongTextUDSLeading.ExtraSmallBadgeBox -> UnifiedDesignSystemTheme.spaces.padding_1_25
            else -> null
        }

        is ListCellLongTextUDSLeftContent.Space -> null
    }

    // Built once per composition as a lambda that takes the selection flag. A Step draws its
    // indicator from the first/last flags and the step's own content. A Space ignores selection. A
    // Leading pushes its content down by padding_2_0 and passes it the selection and the
    // leading-icon tag.
    val leadingContent: (@Composable (Boolean) -> Unit)? = when (leftContent) {
        is ListCellLongTextUDSLeftContent.Step -> listCellLeadingStep(leftContent.step.firstStep, leftContent.step.lastStep, leftContent.step.content())
        is ListCellLongTextUDSLeftContent.Space -> { { _ -> ListLongCellLeadingSpace(leftContent.space) } }

        is ListCellLongTextUDSLeftContent.Leading -> {
            {
                Column(modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0)) {
                    leftContent.leading?.content()?.invoke(it, tags.listCellLeadingIcon)
                }
            }
        }
    }

    // Both slot lambdas get their selection flag from ListCellBase and ignore its second argument.
    // The selected parameter is forwarded only as showDivider.
    ListCellBase(
        content = { isSelected, _ ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The spacer exists only for the left-content kinds that chose a padding above,
                // which keeps the text in line with the leading element.
                if (topPadding != null) {
                    Spacer(Modifier.height(topPadding))
                }
                // Style is passed as null, so each text inside falls back to its own component
                // style with no text-style or color override.
                ListCellContentLongCell(
                    subtitle = subtitle,
                    label = label,
                    illustration = illustration,
                    caption = caption,
                    style = null,
                    tags = tags,
                    value = value,
                    caption2 = caption2,
                    captionMaxLines = captionMaxLines,
                )

                // The bottom accessory appears only when bottom is set and its content() is
                // non-null. It then gets a padding_2_0 gap above it, the current selection and the
                // bottom-accessory tag.
                bottom?.content()?.let { bottomContent ->
                    Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
                    bottomContent(isSelected, tags.listCellBottomAccessory)
                }
            }
        },
        leadingCompose = { isSelected, _ ->
            if (leadingContent != null) {
                // Horizontal padding_2_0 separates the leading element from the cell edge and from
                // the text column.
                Column(modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)) {
                    leadingContent(isSelected)
                }
            }
        },
        showDivider = selected,
        enabled = enabled,
        modifier = Modifier.semantics {
            // The container tag is always set. Custom actions are assigned only when the bottom
            // slot returns a non-null list, so a cell without a bottom keeps the default
            // semantics.
            testTag = tags.listCellContainer
            bottom?.customAccessibilityActions()?.let { actions ->
                customActions = actions
            }
        },
        onClick = onClick,
    )
}

@Composable
private fun ListLongCellLeadingSpace(
    type: ListCellBaseSpaceLeadingType,
    modifier: Modifier = Modifier,
) {
    // Draws an empty square whose side comes from the type's size(), so a Space leading reserves
    // width without drawing anything.
    Spacer(modifier.size(type.size()))
}

/**
 * Checks run in order, so the first match wins. For example, subtitle, caption and illustration
 * give SubtitleCaptionMedia, while subtitle and illustration without a caption give a plain
 * Subtitle and drop the image. A caption with neither a subtitle nor a label is dropped. The
 * result is never a Value variant.
 */
private fun buildListCellLongTextContent(
    subtitle: RichText?,
    label: RichText?,
    caption: RichText?,
    @DrawableRes illustration: Int?,
): ListCellLongTextUDSContent {
    return when {
        // The illustration is kept only when both subtitle and caption are present, because
        // SubtitleCaptionMedia is the sole variant that can hold it.
        subtitle != null && illustration != null && caption != null -> {
            ListCellLongTextUDSContent.SubtitleCaptionMedia(
                subtitle = subtitle,
                caption = caption,
                illustration = illustration,
            )
        }

        subtitle != null && caption != null -> {
            ListCellLongTextUDSContent.SubtitleCaption(
                subtitle = subtitle,
                caption = caption,
            )
        }

        subtitle != null -> {
            ListCellLongTextUDSContent.Subtitle(subtitle = subtitle)
        }

        // The label is placed in the subtitle slot, so it is drawn with the subtitle style rather
        // than the label style. An illustration passed alongside is ignored.
        label != null && caption != null -> {
            ListCellLongTextUDSContent.SubtitleCaption(
                subtitle = label,
                caption = caption,
            )
        }

        label != null -> {
            ListCellLongTextUDSContent.Label(label = label)
        }

        else -> {
            // With no subtitle and no label the cell still shows a subtitle, taken from a fixed
            // string-table entry.
            ListCellLongTextUDSContent.Subtitle(subtitle = RichText(StringLookup.get(79267)))
        }
    }
}

/**
 * Lays out a column in this order: subtitle, label, value, a row holding the caption and
 * illustration, then the second caption. A null field removes its element, and padding_2_0 on the
 * end keeps the text off the trailing edge.
 */
@Composable
private fun ListCellContentLongCell(
    subtitle: RichText?,
    label: RichText?,
    @DrawableRes illustration: Int?,
    caption: RichText?,
    style: RichTextAttributeType.Style?,
    tags: com.garmeren.mobrix.design.tables.ListCellLongTextUDSTestTags,
    modifier: Modifier = Modifier,
    value: RichText?,
    caption2: RichText?,
    captionMaxLines: Int? = null,
) {
    // Both overrides are null whenever style is null, which is the only value the base passes.
    val textStyle = style?.style
    val color = style?.color

    Column(
        modifier = modifier.padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0),
    ) {
        if (subtitle != null) {
            RichTextUDS(
                text = subtitle,
                style = RichTextComponentStyle.ListCellLongSubtitle,
                modifier = Modifier
                    .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .testTag(tags.listCellSubtitle),
                textStyle = textStyle,
                color = color,
            )
        }
        // The label sits padding_0_5 above a following value, so the pair reads as one unit;
        // without a value it gets the wider padding_1_0.
        if (label != null) {
            RichTextUDS(
                text = label,
                style = RichTextComponentStyle.ListCellLongLabel,
                modifier = Modifier
                    .ifThenElse(
                        value != null,
                        { Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_0_5) },
                        { Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_0) },
                    )
                    .testTag(tags.listCellLabel),
                textStyle = textStyle,
                color = color,
            )
        }
        if (value != null) {
            RichTextUDS(
                text = value,
                style = RichTextComponentStyle.ListCellLongValue,
                modifier = Modifier
                    .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    .testTag(tags.listCellValue),
                textStyle = textStyle,
                color = color,
            )
        }
        // The extra padding_1_0 on top applies only when there is a subtitle and an illustration
        // but no label, which is the shape SubtitleCaptionMedia produces.
        Row(
            modifier = Modifier.ifThen(subtitle != null && illustration != null && label == null) {
                Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f, fill = false) lets the caption shrink to leave room for the image without
            // stretching to full width. The truncation rule maps null to None and a positive count
            // n to End(n); for example, 2 gives End(2), while 0 or -1 give None.
            if (caption != null) {
                RichTextUDS(
                    text = caption,
                    style = RichTextComponentStyle.ListCellLongCaption,
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .ifThen(value != null) {
                            // The extra bottom gap under the caption applies only when a value is
                            // shown, matching the value row's spacing.
                            Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_0_5)
                        }
                        .testTag(tags.listCellCaption),
                    textStyle = textStyle,
                    color = color,
                    type = when {
                        captionMaxLines == null -> TruncationType.None()
                        captionMaxLines > 0 -> TruncationType.End(captionMaxLines)
                        else -> TruncationType.None()
                    },
                )
            }
            // The image is forced to a 116 by 116 dp square with FillBounds, so non-square art is
            // stretched. Its null content description leaves it out of accessibility.
            if (illustration != null) {
                Image(
                    painter = painterResource(illustration),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                            top = UnifiedDesignSystemTheme.spaces.padding_0_5,
                        )
                        .size(116.dp, 116.dp)
                        .testTag(tags.listCellMedia),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
        // The second caption is always cut to one line with an ending ellipsis-style truncation,
        // whatever captionMaxLines says.
        if (caption2 != null) {
            RichTextUDS(
                text = caption2,
                style = RichTextComponentStyle.ListCellLongCaption2,
                modifier = Modifier
                    .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .testTag(tags.listCellCaption2),
                textStyle = textStyle,
                color = color,
                type = TruncationType.End(1),
            )
        }
    }
}

/**
 * Shows a Squircle leading with a subtitle and caption and a link accessory. Selected is true
 * here, so the divider is drawn.
 */
@Preview
@Composable
private fun ListCellLongTextUDSExample() {
    val context = LocalContext.current
    ListCellLongTextUDS(
        leftContent = ListCellLongTextUDSLeftContent.Leading(
            ListCellLongTextUDSLeading.Squircle(
                style = SquircleStyleUDS.Subtle,
                appearance = SquircleUDSDefaults.infoAppearance(),
                iconDescription = StringLookup.get(79230),
                icon = R.drawable.ui_ic_bulb,
            ),
        ),
        content = ListCellLongTextUDSContent.SubtitleCaption(
            subtitle = RichText(StringLookup.get(79231)),
            caption = RichText(StringLookup.get(79232)),
        ),
        bottom = ListCellLongTextBottom.Link(
            text = StringLookup.get(79234),
            onClick = remember(context) {
                {
                    // remember(context) keeps the same click lambda across recompositions and
                    // rebuilds it only if the context changes.
                    Toast
                        .makeText(
                            context,
                            StringLookup.get(79235),
                            Toast.LENGTH_SHORT,
                        )
                        .show()
                }
            },
        ),
        onClick = remember(context) {
            {
                Toast
                    .makeText(
                        context,
                        StringLookup.get(79236),
                        Toast.LENGTH_SHORT,
                    )
                    .show()
            }
        },
        selected = true,
    )
}

/**
 * Same cell with a medium Space leading, so no top spacer is added and the leading column is an
 * empty square.
 */
@Preview
@Composable
private fun ListCellLongTextUDSSpaceExample() {
    val context = LocalContext.current
    ListCellLongTextUDS(
        leftContent = ListCellLongTextUDSLeftContent.Space(
            ListCellBaseSpaceLeadingType.Medium,
        ),
        content = ListCellLongTextUDSContent.SubtitleCaption(
            subtitle = RichText(StringLookup.get(79240)),
            caption = RichText(StringLookup.get(79241)),
        ),
        bottom = ListCellLongTextBottom.Link(
            text = StringLookup.get(79243),
            onClick = remember(context) {
                {
                    Toast
                        .makeText(
                            context,
                            StringLookup.get(79244),
                            Toast.LENGTH_SHORT,
                        )
                        .show()
                }
            },
        ),
        onClick = remember(context) {
            {
                Toast
                    .makeText(
                        context,
                        StringLookup.get(79245),
                        Toast.LENGTH_SHORT,
                    )
                    .show()
            }
        },
        selected = true,
    )
}

/**
 * Combines media content with two small buttons. The buttons' remembered empty lambdas do nothing,
 * while the cell click shows a toast.
 */
@Preview
@Composable
private fun ListCellLongTextUDSTwoButtonsExample() {
    val context = LocalContext.current
    ListCellLongTextUDS(
        leftContent = ListCellLongTextUDSLeftContent.Space(
            ListCellBaseSpaceLeadingType.Medium,
        ),
        content = ListCellLongTextUDSContent.SubtitleCaptionMedia(
            subtitle = RichText(StringLookup.get(79259)),
            caption = RichText(StringLookup.get(79260)),
            illustration = UdsIcon.Picture2.asset,
        ),
        bottom = ListCellLongTextBottom.TwoButtons(
            left = ListCellLongTextBottom.ButtonSmall(
                text = StringLookup.get(79262),
                onClick = remember { { } },
            ),
            right = ListCellLongTextBottom.ButtonSmall(
                text = StringLookup.get(79263),
                onClick = remember { { } },
            ),
        ),
        onClick = remember(context) {
            {
                Toast
                    .makeText(
                        context,
                        StringLookup.get(79264),
                        Toast.LENGTH_SHORT,
                    )
                    .show()
            }
        },
        selected = true,
    )
}

/**
 * Stacks three step cells. The char range sets firstStep only for '1' and lastStep only for '3',
 * so the middle cell is neither. A null onClick makes each cell non-clickable from this side.
 */
@Preview
@Composable
private fun ListCellLongTextUDSStepStackExample() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ('1'..'3').forEach { step ->
            ListCellLongTextUDS(
                leftContent = ListCellLongTextUDSLeftContent.Step(
                    ListCellStepState.Default(
                        tag = step,
                        firstStep = step == '1',
                        lastStep = step == '3',
                    ),
                ),
                content = ListCellLongTextUDSContent.SubtitleCaption(
                    subtitle = RichText(StringLookup.get(79254)),
                    caption = RichText(StringLookup.get(79255)),
                ),
                selected = false,
                onClick = null,
            )
        }
    }
}

/**
 * Stacks the four previews inside AllThemesColumnUDS so they render as one preview.
 */
@Composable
@Preview
fun ListCellLongTextPreview() {
    AllThemesColumnUDS {
        ListCellLongTextUDSExample()
        ListCellLongTextUDSSpaceExample()
        ListCellLongTextUDSTwoButtonsExample()
        ListCellLongTextUDSStepStackExample()
    }
}
