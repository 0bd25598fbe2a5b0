/*
 * Defines the trailing (end-side) content that a list cell can show, plus a catalogue of samples
 * and a preview that draws every sample. A cell calls content with its own click handler and gets
 * back a composable, which it then invokes with the enabled flag, the test tags and
 * canClickListCell; none of the variants here reads that third argument. The same cell can call
 * listCellSemantics and customAccessibilityActions to fold each variant's role, state and actions
 * into its merged semantics. Text variants go through TrailingLines and TrailingText into
 * RichTextUDS; icon variants go through TrailingIcon. All of them read LocalSkeleton to shimmer or
 * show loading while the skeleton is visible. Many variants accept the same value under several
 * parameter names and resolve them with an elvis chain, so the first non-null name wins.
 */
package com.garmeren.mobrix.design.tables

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.controls.CheckboxUDSTestTags
import com.garmeren.mobrix.design.controls.RadioButtonUDS
import com.garmeren.mobrix.design.controls.RadioButtonUDSTestTags
import com.garmeren.mobrix.design.controls.SwitchUDS
import com.garmeren.mobrix.design.controls.SwitchUDSTestTags
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSTestTags
import com.garmeren.mobrix.design.pill.toPillIntent
import com.garmeren.mobrix.design.text.FontStyle
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.icons.base.UdsIcon
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.badgebox.BadgeBox
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.ProvideSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.defaultSkeletonDescription
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.icons.logo.UdsIconLogo
import strings.StringLookup

/**
 * Composable because painterResource and the theme colours used below can only be read during
 * composition. Each call builds a fresh list of caption-to-sample pairs, and the preview draws
 * them in this order.
 */
@Composable
fun allListCellUDSTrailing(): List<Pair<String, ListCellUDSTrailing>> {
    // Read once during composition and captured by the Toast lambdas of ClickableText and Link, so
    // those lambdas show their toast in this context when they are tapped later.
    val context = LocalContext.current
    // Shared sample text, also used as the key of the plain label entry
    val label = StringLookup.get(53483)
    // Picker samples compare equal to each other, because Picker overrides equals. Pairs or dual
    // items that hold pickers can therefore be equal even though they hold different instances.
    return listOf(
        //ACTIONS
        StringLookup.get(53466) to ListCellUDSTrailing.CheckBox(false),
        StringLookup.get(53467) to ListCellUDSTrailing.Radio(false),
        StringLookup.get(53468) to ListCellUDSTrailing.Switch(false),
        StringLookup.get(53470) to ListCellUDSTrailing.Icon(
            icon = painterResource(R.drawable.ui_ic_burger_hor),
            desc = StringLookup.get(53469)
        ),
        StringLookup.get(53472) to ListCellUDSTrailing.NonActionIcon(
            icon = painterResource(R.drawable.ui_ic_attach),
            desc = StringLookup.get(53471)
        ),
        StringLookup.get(53475) to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.Icon(
                icon = painterResource(R.drawable.ui_ic_burger_hor),
                desc = StringLookup.get(53473)
            ),
            ListCellUDSTrailing.Icon(
                icon = painterResource(R.drawable.ui_ic_trash),
                desc = StringLookup.get(53474)
            )
        ),
        StringLookup.get(53476) to ListCellUDSTrailing.Picker(),
        StringLookup.get(53478) to ListCellUDSTrailing.Image(
            icon = painterResource(UdsIconLogo.LogoSymbolFramed),
            desc = StringLookup.get(53477)
        ),
        StringLookup.get(53480) to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.Image(
                icon = painterResource(UdsIconLogo.LogoSymbolFramed),
                desc = StringLookup.get(53479)
            ),
            ListCellUDSTrailing.Picker()
        ),
        StringLookup.get(53482) to ListCellUDSTrailing.ButtonSmall(
            text = StringLookup.get(53481)
        ),

        //LABELS
        label to  ListCellUDSTrailing.Label(
            label = RichText(label)
        ),

        StringLookup.get(53484) to  ListCellUDSTrailing.BoldText(
            label = label
        ),

        StringLookup.get(53486) to  ListCellUDSTrailing.ClickableText(
            label = label,
            onClick = {
                Toast.makeText(context, StringLookup.get(53563), Toast.LENGTH_SHORT).show()
            }
        ),

        StringLookup.get(53487) to  ListCellUDSTrailing.Link(
            label = label,
            onClick = {
                Toast.makeText(context, StringLookup.get(53564), Toast.LENGTH_SHORT).show()
            }
        ),

        StringLookup.get(53489) to ListCellUDSDualHorizontalItem(
            firstTrailing = ListCellUDSTrailing.Label(
                label = RichText(StringLookup.get(53488))
            ),
            secondTrailing = ListCellUDSTrailing.Picker()
        ),

        StringLookup.get(53491) to ListCellUDSDualHorizontalItem(
            firstTrailing = ListCellUDSTrailing.Label(
                label = RichText(label),
            ),
            secondTrailing = ListCellUDSTrailing.Icon(
                icon = painterResource(R.drawable.ui_ic_trash),
                desc = StringLookup.get(53490)
            )
        ),

        //PILL
        StringLookup.get(53493) to  ListCellUDSTrailing.Pill(
            label = StringLookup.get(53492),
            size = PillSize.Small
        ),

        StringLookup.get(53495) to  ListCellUDSTrailing.Pill(
            label = StringLookup.get(53494),
            size = PillSize.Medium
        ),

        StringLookup.get(53497) to  ListCellUDSTrailing.Pill(
            label = StringLookup.get(53496),
            size = PillSize.Large
        ),

        StringLookup.get(53499) to  ListCellUDSDualHorizontalItem(
            firstTrailing = ListCellUDSTrailing.Pill(
                label = StringLookup.get(53498),
                intent = PillIntent.Default
            ),
            secondTrailing = ListCellUDSTrailing.Picker()
        ),

        //TEXT STATUS
        StringLookup.get(53501) to  ListCellUDSDualHorizontalItem(
            firstTrailing = ListCellUDSTrailing.TextSuccess(
                label = label,
            ),
            secondTrailing = ListCellUDSTrailing.Icon(
                icon = painterResource(R.drawable.ui_ic_checkmark_ring_filled),
                tint = UnifiedDesignSystemTheme.colors.solidSuccess,
                desc = StringLookup.get(53500)
            )
        ),

        //LABELS CAPTIONS
        StringLookup.get(53504) to  ListCellUDSTrailing.LabelCaption(
            titleText = RichText(StringLookup.get(53502)),
            subtitleText = RichText(StringLookup.get(53503))
        ),

        StringLookup.get(53507) to  ListCellUDSTrailing.CaptionLabel(
            titleText = RichText(StringLookup.get(53505)),
            subtitleText = RichText(StringLookup.get(53506))
        ),

        //VALUE
        StringLookup.get(53509) to  ListCellUDSTrailing.Value(
            value = RichText(StringLookup.get(53508))
        ),

        StringLookup.get(53511) to  ListCellUDSTrailing.Value(
            value = RichText(StringLookup.get(53510), attributes = listOf(
                RichTextAttribute(
                RichTextAttributeType.Style(
                    color = UnifiedDesignSystemTheme.colors.solidDanger
                )
            )))
        ),

        StringLookup.get(53513) to  ListCellUDSTrailing.Value(value = RichText(StringLookup.get(53512), attributes = listOf(
            RichTextAttribute(
                RichTextAttributeType.Style(
                    color = UnifiedDesignSystemTheme.colors.solidDanger
                )
            )))
        ),

        StringLookup.get(53516) to ListCellUDSTrailing.LabelValue(
            titleText = RichText(StringLookup.get(53514)),
            subtitleText = RichText(StringLookup.get(53515))
        ),
        StringLookup.get(53519) to ListCellUDSTrailing.LabelValue(
            titleText = RichText(StringLookup.get(53517)),
            subtitleText = RichText(StringLookup.get(53518))
        ),
        StringLookup.get(53522) to ListCellUDSTrailing.LabelValue(
            titleText = RichText(StringLookup.get(53520)),
            subtitleText = RichText(StringLookup.get(53521))
        ),

        StringLookup.get(53525) to  ListCellUDSTrailing.LabelValue(
            titleText = RichText(StringLookup.get(53523)),
            subtitleText = RichText(StringLookup.get(53524), attributes = listOf(
                RichTextAttribute(
                RichTextAttributeType.Style(
                    color = UnifiedDesignSystemTheme.colors.solidDanger
                )
            )))
        ),

        StringLookup.get(53528) to ListCellUDSTrailing.ValueLabel(
            titleText = RichText(StringLookup.get(53526)),
            subtitleText = RichText(StringLookup.get(53527))
        ),
        StringLookup.get(53531) to ListCellUDSTrailing.ValueLabel(
            titleText = RichText(StringLookup.get(53529)),
            subtitleText = RichText(StringLookup.get(53530))
        ),
        StringLookup.get(53533) to ListCellUDSTrailing.ValueDangerLabel(
            value = StringLookup.get(53532),
            label = label
        ),

        //LABEL CAPTION CAPTION LABEL
        StringLookup.get(53537) to  ListCellUDSTrailing.LabelCaptionCaption(
            titleText = RichText(StringLookup.get(53534)),
            subtitleText1 = RichText(StringLookup.get(53535)),
            subtitleText2 = RichText(StringLookup.get(53536))
        ),

        StringLookup.get(53540) to  ListCellUDSTrailing.ValueCaption(
            titleText = RichText(StringLookup.get(53538)),
            subtitleText = RichText(StringLookup.get(53539))
        ),
        StringLookup.get(53543) to  ListCellUDSTrailing.ValueCaption(
            titleText = RichText(StringLookup.get(53541)),
            subtitleText = RichText(StringLookup.get(53542))
        ),
        StringLookup.get(53546) to  ListCellUDSTrailing.ValueCaption(
            titleText = RichText(StringLookup.get(53544), attributes = listOf(RichTextAttribute(
                RichTextAttributeType.Style(
                    color = UnifiedDesignSystemTheme.colors.solidDanger
                ),
            ))),
            subtitleText = RichText(StringLookup.get(53545))
        ),

        StringLookup.get(53550) to  ListCellUDSTrailing.ValueCaptionCaption(
            titleText = RichText(StringLookup.get(53547)),
            subtitleText1 = RichText(StringLookup.get(53548)),
            subtitleText2 = RichText(StringLookup.get(53549))
        ),

        StringLookup.get(53554) to  ListCellUDSTrailing.Value2Captions(
            value1 = RichText(StringLookup.get(53551)),
            value2 = RichText(StringLookup.get(53552), listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(
                        color = UnifiedDesignSystemTheme.colors.solidDanger
                    )
                )
            )),
            caption = RichText(StringLookup.get(53553))
        ),

        StringLookup.get(53558) to  ListCellUDSTrailing.Value2Captions(
            value1 = RichText(StringLookup.get(53555)),
            value2 = RichText(StringLookup.get(53556), listOf(
                RichTextAttribute(
                    RichTextAttributeType.Style(
                        color = UnifiedDesignSystemTheme.colors.solidSuccess
                    )
                )
            )),
            caption = RichText(StringLookup.get(53557))
        ),

        //AVATAR
        StringLookup.get(53560) to ListCellUDSTrailing.Avatar(
            name = StringLookup.get(53559),
        ),

        StringLookup.get(53562) to ListCellUDSTrailing.Avatar(
            name = StringLookup.get(53561),
            badge = BadgeBox(variant = BadgeVariantUDS.None,
                appearance = BadgeAppearance.Success,
                size = BadgeSize.XSmall,
                hasBorder = true)
        ),
    )
}

/**
 * Preview entry point. It only supplies the theme, so the content function can read
 * UnifiedDesignSystemTheme colours, typography and spaces.
 */
@Preview
@Composable
fun ListCellTrailingPreview(){
    // Without this wrapper, the UnifiedDesignSystemTheme lookups inside the samples and in
    // TrailingIcon's default tint would have no theme to resolve against.
    UnifiedDesignSystemTheme {
        ListCellTrailingContentPreview()
    }
}

/**
 * Draws every sample four times in a row, one copy for each combination of the two boolean lists
 * below, so all states can be compared side by side.
 */
@Composable
fun ListCellTrailingContentPreview(){
    // The values of this list become the enabled argument of each sample's composable, despite the
    // name of the list.
    val contexts = listOf(true, false)
    // The values of this list become the skeleton visibility, despite the name of the list.
    // Together with the outer list, each row reads: enabled without skeleton, enabled with
    // skeleton, disabled without skeleton, disabled with skeleton.
    val enabled = listOf(false, true)
    // A single default set of tags is shared by every drawn sample, so the same tag appears many
    // times in the preview.
    val testTags = ListCellUDSTestTags()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // For each pair, the caption is drawn above a row of that sample's four variants.
        allListCellUDSTrailing().forEach { pair ->
            Text(pair.first, style = UnifiedDesignSystemTheme.typography.caption1)
            // Top alignment keeps samples of different heights lined up along their top edges.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The outer loop chooses the enabled value and the inner loop the skeleton value.
                // ProvideSkeleton sets the LocalSkeleton that the shimmer and loading calls below
                // read.
                contexts.forEach { isContext ->
                    enabled.forEach { isSkeleton ->
                        ProvideSkeleton(visible = isSkeleton, contentDescription = defaultSkeletonDescription) {
                            // The border outlines each variant's bounds, so padding and alignment
                            // differences between variants stay visible.
                            Box(
                                modifier = Modifier
                                    .border(1.dp, UnifiedDesignSystemTheme.colors.tintPrimary),
                                contentAlignment = Alignment.TopStart
                            ){
                                // The cell click is a no-op lambda and canClickListCell is false,
                                // so switches, check boxes and radios do nothing when tapped in
                                // the preview.
                                pair.second.content({})(isContext, testTags, false)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds the placeholder that ClickableText and Link render. Only the underline differs between
 * the two, and it chooses body2Underlined over body2.
 */
fun clickableTextPlaceHolder(
    underlined: Boolean,
    label: String,
    testTag: String,
    onClick: () -> Unit
) : PlaceholderContent.Generic {
    // The first two destructured components are ignored. Clickability depends on the enabled
    // component and on skeleton visibility. The enabled component also sets the text colour.
    return PlaceholderContent.Generic { (_, _, enabled, textAlign) ->
        Row(
            modifier = Modifier
                .clickable(enabled = enabled && !LocalSkeleton.current.visible, role = Role.Button, onClick = onClick)
                .testTag(testTag)
                .shimmer(LocalSkeleton.current),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The colour is tintAction passed through applyEnabled, so disabled links are drawn in
            // the theme's disabled variant rather than in a second colour.
            Text(
                text = label,
                textAlign = textAlign,
                color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled),
                style = if (underlined)  UnifiedDesignSystemTheme.typography.body2Underlined else UnifiedDesignSystemTheme.typography.body2)
        }
    }
}

/**
 * The content at the end of a [ListCellUDS]: a control (switch, check box, radio, picker chevron), an icon or
 * image, a pill, an avatar, a button, or one to three lines of label, value and caption text.
 *
 * The screens were written against several versions of these variants, so a variant accepts each value under
 * every name its callers use; the first one given wins.
 */
interface ListCellUDSTrailing {
    /**
     * The composable of this trailing content. [onListCellClick] is the click of the whole cell, which controls
     * such as the switch also report. The composable takes whether the cell is enabled, its test tags, and
     * whether it may react to cell clicks itself.
     */
    fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags, canClickListCell: Boolean) -> Unit

    /** Accessibility actions this content adds to the cell, which reads as one element. */
    fun customAccessibilityActions(): List<CustomAccessibilityAction>? = null

    /** Adds the semantics of this content to the merged semantics of the cell. */
    fun listCellSemantics(isActionable: Boolean, receiver: SemanticsPropertyReceiver, onClick: (() -> Unit)?) {
        // The click action is only added when the cell is actionable and a handler exists. For
        // example, isActionable true with onClick null leaves the semantics unchanged.
        if (isActionable && onClick != null) {
            // Returning true reports the accessibility click as handled.
            receiver.onClick { onClick(); true }
        }
    }

    /** No trailing content. */
    data object None : ListCellUDSTrailing {
        /**
         * Ignores all three arguments and emits nothing, so the cell keeps its layout with an
         * empty end side.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { _, _, _ -> }
    }

    /** A single line of label text. */
    data class Label(
        val label: RichText? = null,
        val modifier: Modifier = Modifier,
        val truncation: TruncationType = TruncationType.None(),
        val text: String? = null,
        val title: String? = null,
        val truncationType: TruncationType? = null,
    ) : ListCellUDSTrailing {
        /**
         * Text precedence: label, then text, then title, then an empty string. For example,
         * Label(text = "a", title = "b") shows "a". Truncation uses truncationType when it is
         * given and the truncation default otherwise.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingText(
                text = label ?: RichText(text ?: title ?: ""),
                style = RichTextComponentStyle.ListCellLabel,
                enabled = enabled,
                testTag = tags.rightContentLabel,
                modifier = modifier,
                truncation = truncationType ?: truncation,
            )
        }
    }

    /** A single line of bold label text. */
    data class BoldText(val label: String) : ListCellUDSTrailing {
        /**
         * Same label style and tag path as Label, but the textStyle override forces body2Bold over
         * the style's own typography.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingText(
                text = RichText(label),
                style = RichTextComponentStyle.ListCellLabel,
                enabled = enabled,
                testTag = tags.rightBoldText,
                textStyle = UnifiedDesignSystemTheme.typography.body2Bold,
            )
        }
    }

    /** A text with an optional sub text below it, each in the given [FontStyle]. */
    data class Text(
        val text: String,
        val subtext: String? = null,
        val fontStyleText: FontStyle = FontStyle.BODY,
        val fontStyleSubtext: FontStyle = FontStyle.BODY,
    ) : ListCellUDSTrailing {
        /**
         * End alignment keeps a shorter subtext flush with the right edge of the main text.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            Column(horizontalAlignment = Alignment.End) {
                // fontStyleText.data is passed as textStyle, so the chosen FontStyle overrides the
                // ListCellLabel typography.
                TrailingText(RichText(text), RichTextComponentStyle.ListCellLabel, enabled, tags.rightContentLabel, textStyle = fontStyleText.data)
                // Only null suppresses the second line. An empty subtext string still adds a
                // caption line.
                if (subtext != null) {
                    TrailingText(RichText(subtext), RichTextComponentStyle.ListCellCaption, enabled, tags.rightContentCaption, textStyle = fontStyleSubtext.data)
                }
            }
        }
    }

    /** A label in the success color. */
    data class TextSuccess(val label: String) : ListCellUDSTrailing {
        /**
         * Uses the rightContentValueSuccess tag, so tests can tell it apart from a plain label.
         * The colour override replaces the style's colour.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingText(RichText(label), RichTextComponentStyle.ListCellLabel, enabled, tags.rightContentValueSuccess, color = UnifiedDesignSystemTheme.colors.solidSuccess)
        }
    }

    /** A label that reacts to taps with [onClick]. */
    data class ClickableText(val label: String, val onClick: () -> Unit) : ListCellUDSTrailing {
        /**
         * The cell click is not used here. Taps go only to this item's onClick, through the Row's
         * clickable in clickableTextPlaceHolder, and that clickable is off while disabled or while
         * the skeleton is visible.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            PlaceholderText(clickableTextPlaceHolder(false, label, tags.rightLink, onClick), enabled, tags.rightLink)
        }

        /**
         * Because the cell reads as one merged element, this exposes the text's own tap to
         * accessibility services as a named action labelled with the visible text.
         */
        override fun customAccessibilityActions(): List<CustomAccessibilityAction> =
            listOf(CustomAccessibilityAction(label) { onClick(); true })
    }

    /** An underlined link that reacts to taps with [onClick]. */
    data class Link(val label: String, val onClick: () -> Unit) : ListCellUDSTrailing {
        /**
         * Same wiring as ClickableText, except that underlined is true. The two variants share the
         * rightLink tag.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            PlaceholderText(clickableTextPlaceHolder(true, label, tags.rightLink, onClick), enabled, tags.rightLink)
        }

        /**
         * Gives the link's tap a named accessibility action, as ClickableText does, because the
         * link cannot be focused on its own inside the merged cell.
         */
        override fun customAccessibilityActions(): List<CustomAccessibilityAction> =
            listOf(CustomAccessibilityAction(label) { onClick(); true })
    }

    /** A single value (amount) line. */
    data class Value(val value: RichText? = null, val text: RichText? = null) : ListCellUDSTrailing {
        /**
         * value wins over text. With both null, an empty value line is still drawn and still
         * carries the rightContentValue tag.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingText(value ?: text ?: RichText(""), RichTextComponentStyle.ListCellValue, enabled, tags.rightContentValue)
        }
    }

    /** A value above a caption. */
    data class ValueCaption(val titleText: RichText, val subtitleText: RichText) : ListCellUDSTrailing {
        /**
         * titleText is drawn as the top line in value style and subtitleText below it as a
         * caption.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingLines(enabled, tags, titleText to TrailingLine.Value, subtitleText to TrailingLine.Caption)
        }
    }

    /** A label above a value. */
    data class LabelValue(val titleText: RichText, val subtitleText: RichText) : ListCellUDSTrailing {
        /**
         * The order is reversed from ValueLabel: the label line comes first, then the value.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingLines(enabled, tags, titleText to TrailingLine.Label, subtitleText to TrailingLine.Value)
        }
    }

    /** A value above a label. */
    data class ValueLabel(val titleText: RichText, val subtitleText: RichText) : ListCellUDSTrailing {
        /**
         * The value line is on top and the label below. The two lines keep their own tags,
         * rightContentValue and rightContentLabel.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingLines(enabled, tags, titleText to TrailingLine.Value, subtitleText to TrailingLine.Label)
        }
    }

    /** A value in the danger color above a label. */
    data class ValueDangerLabel(val value: String, val label: String) : ListCellUDSTrailing {
        /**
         * Both strings are wrapped as plain RichText, so no attributes can be passed. The danger
         * colour comes only from the ValueDanger line kind.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingLines(enabled, tags, RichText(value) to TrailingLine.ValueDanger, RichText(label) to TrailingLine.Label)
        }
    }

    /** A label above a caption ([heading] / [label] and [description] / [caption] are the same two lines). */
    data class LabelCaption(
        val titleText: RichText? = null,
        val subtitleText: RichText? = null,
        val heading: RichText? = null,
        val description: RichText? = null,
        val label: RichText? = null,
        val caption: RichText? = null,
    ) : ListCellUDSTrailing {
        /**
         * Each line takes the first non-null of its aliases. For example, LabelCaption(heading =
         * a, caption = b) draws a as the label and b as the caption. With no arguments at all, two
         * empty lines are drawn.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingLines(
                enabled, tags,
                (titleText ?: heading ?: label ?: RichText("")) to TrailingLine.Label,
                (subtitleText ?: description ?: caption ?: RichText("")) to TrailingLine.Caption,
            )
        }
    }

    /** A caption above a label ([caption] and [label] are the same two lines). */
    data class CaptionLabel(
        val titleText: RichText? = null,
        val subtitleText: RichText? = null,
        val label: RichText? = null,
        val caption: RichText? = null,
    ) : ListCellUDSTrailing {
        /**
         * Here titleText is the caption on top and subtitleText the label below. This is the
         * opposite line kind from LabelCaption for the same parameter names.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingLines(
                enabled, tags,
                (titleText ?: caption ?: RichText("")) to TrailingLine.Caption,
                (subtitleText ?: label ?: RichText("")) to TrailingLine.Label,
            )
        }
    }

    /** A label above two captions. */
    data class LabelCaptionCaption(val titleText: RichText, val subtitleText1: RichText, val subtitleText2: RichText) : ListCellUDSTrailing {
        /**
         * Both caption lines get the rightContentCaption tag, so a test that looks the tag up
         * finds two nodes.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingLines(enabled, tags, titleText to TrailingLine.Label, subtitleText1 to TrailingLine.Caption, subtitleText2 to TrailingLine.Caption)
        }
    }

    /** A value above two captions. */
    data class ValueCaptionCaption(val titleText: RichText, val subtitleText1: RichText, val subtitleText2: RichText) : ListCellUDSTrailing {
        /**
         * Same layout as LabelCaptionCaption, with the top line styled as a value instead of a
         * label.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingLines(enabled, tags, titleText to TrailingLine.Value, subtitleText1 to TrailingLine.Caption, subtitleText2 to TrailingLine.Caption)
        }
    }

    /** Two values above a caption. */
    data class Value2Captions(val value1: RichText, val value2: RichText, val caption: RichText) : ListCellUDSTrailing {
        /**
         * Both value lines share the rightContentValue tag. Their colours come only from the
         * attributes inside each RichText.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingLines(enabled, tags, value1 to TrailingLine.Value, value2 to TrailingLine.Value, caption to TrailingLine.Caption)
        }
    }

    /** A plain icon. [painter], [icon] and [image] name the same icon; [tint] and [tintColor] its color. */
    data class Icon(
        val painter: Painter? = null,
        val description: String? = null,
        val modifier: Modifier = Modifier,
        val icon: Painter? = null,
        val image: Painter? = null,
        val contentDescription: String? = null,
        val desc: String? = null,
        val tint: Color? = null,
        val tintColor: Color? = null,
        val autoMirror: Boolean = true,
    ) : ListCellUDSTrailing {
        /**
         * Example: Icon(icon = p, tintColor = c) draws p tinted c. When painter, icon and image
         * are all null, TrailingIcon returns and nothing is drawn. The description takes the first
         * non-null of description, contentDescription and desc.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingIcon(
                painter = painter ?: icon ?: image,
                description = description ?: contentDescription ?: desc,
                enabled = enabled,
                testTag = tags.rightIcon,
                modifier = modifier.clearAndSetSemantics(IconDescription),
                tint = tint ?: tintColor ?: UnifiedDesignSystemTheme.colors.tintPrimary,
                autoMirror = autoMirror,
            )
        }
    }

    /** An icon given by its drawable resource, in the action color. */
    data class IconRight(@DrawableRes val icon: Int, val contentDescription: String? = null) : ListCellUDSTrailing {
        /**
         * Uses the action tint where the plain Icon variant uses tintPrimary, and passes the
         * description straight through with no aliases.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingIcon(painterResource(icon), contentDescription, enabled, tags.rightIcon, tint = UnifiedDesignSystemTheme.colors.tintAction)
        }
    }

    /** An icon that only informs and takes no part in the cell's action. */
    data class NonActionIcon(val icon: Painter, val desc: String? = null) : ListCellUDSTrailing {
        /**
         * Uses the secondary tint and has no click or accessibility action of its own, so it only
         * repeats the cell's state.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingIcon(icon, desc, enabled, tags.rightIcon, tint = UnifiedDesignSystemTheme.colors.tintSecondary)
        }
    }

    /** An image drawn in its own colors. */
    data class Image(val icon: Painter, val desc: String? = null) : ListCellUDSTrailing {
        /**
         * Ignores enabled, so the image is never dimmed. It is sized with padding_5, larger than
         * the padding_3 used for trailing icons, and it still shimmers under the skeleton.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { _, tags, _ ->
            androidx.compose.foundation.Image(
                painter = icon,
                contentDescription = desc,
                modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_5)
                    .testTag(tags.rightImage)
                    .shimmer(LocalSkeleton.current),
            )
        }
    }

    /**
     * An icon button with its own action ([onClick], also [callback] or [onClicked]); [icon] and [content] name
     * the same icon.
     */
    data class IconAction(
        val icon: Painter? = null,
        val contentDescription: String? = null,
        val onClick: (() -> Unit)? = null,
        val content: Painter? = null,
        val callback: (() -> Unit)? = null,
        val onClicked: (() -> Unit)? = null,
    ) : ListCellUDSTrailing {
        /**
         * A getter, so the first non-null of onClick, callback and onClicked is resolved again on
         * every use.
         */
        private val action: (() -> Unit)? get() = onClick ?: callback ?: onClicked

        /**
         * Modifier order matters. The clip and the clickable come before the padding, and
         * TrailingIcon appends its size after that. The round ripple and the touch area therefore
         * cover the icon plus padding_1_0 on each side. Clicks are off while disabled or while the
         * skeleton is visible.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            val skeleton = LocalSkeleton.current
            TrailingIcon(
                painter = icon ?: content,
                description = contentDescription,
                enabled = enabled,
                testTag = tags.rightIcon,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(enabled = enabled && !skeleton.visible, role = Role.Button) { action?.invoke() }
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
                tint = UnifiedDesignSystemTheme.colors.tintAction,
            )
        }

        /**
         * Returns null when there is no action, so the cell adds nothing. Otherwise it returns one
         * action labelled with contentDescription, or an empty label when that is null.
         */
        override fun customAccessibilityActions(): List<CustomAccessibilityAction>? =
            action?.let { act -> listOf(CustomAccessibilityAction(contentDescription ?: "") { act(); true }) }
    }

    /** The chevron of a cell that opens a picker or the next screen. */
    class Picker : ListCellUDSTrailing {
        /**
         * Always shows the forward chevron without a description and in the secondary tint.
         * autoMirror lets it flip under right-to-left layouts.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            TrailingIcon(painterResource(UdsIcon.Forward.asset), null, enabled, tags.rightIcon, tint = UnifiedDesignSystemTheme.colors.tintSecondary, autoMirror = true)
        }

        /**
         * Picker has no state, so every Picker equals every other Picker. This keeps equality
         * checks on enclosing data classes stable across new instances.
         */
        override fun equals(other: Any?): Boolean = other is Picker
        /**
         * The hash is derived from the class alone, which matches equals treating all Pickers
         * alike.
         */
        override fun hashCode(): Int = Picker::class.hashCode()
    }

    /** A switch; toggling it reports the cell click. [checked] and [isChecked] name the same state. */
    data class Switch(val checked: Boolean? = null, val isChecked: Boolean? = null) : ListCellUDSTrailing {
        /**
         * checked wins over isChecked, and both null means off. For example, Switch(checked =
         * false, isChecked = true) is off.
         */
        private val on: Boolean get() = checked ?: isChecked ?: false

        /**
         * The switch does not keep its own state. Its change callback is built from the cell
         * click, and the switch's semantics are cleared and replaced with
         * ListCellUDSTrailingSwitchContent so the cell owns the announcement.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            SwitchUDS(
                checked = on,
                modifier = Modifier.clearAndSetSemantics(ListCellUDSTrailingSwitchContent),
                enabled = enabled,
                tags = SwitchUDSTestTags(tags.rightSwitch),
                onCheckedChange = ListCellUDSTrailingSwitchCheckedChange(onListCellClick),
            )
        }

        /**
         * Role and toggleable state go onto the cell's merged semantics first. The inherited click
         * action is added only after that.
         */
        override fun listCellSemantics(isActionable: Boolean, receiver: SemanticsPropertyReceiver, onClick: (() -> Unit)?) {
            receiver.role = Role.Switch
            receiver.toggleableState = ToggleableState(on)
            super.listCellSemantics(isActionable, receiver, onClick)
        }
    }

    /** A check box; tapping it reports the cell click. */
    data class CheckBox(val checked: Boolean) : ListCellUDSTrailing {
        /**
         * The new checked value from the callback is discarded and only the cell click is invoked.
         * The box shows a new state only when the caller supplies a new CheckBox.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            CheckboxUDS(
                checked = checked,
                modifier = Modifier.clearAndSetSemantics(CheckBoxDescription),
                enabled = enabled,
                onCheckedChange = { onListCellClick?.invoke() },
                tags = CheckboxUDSTestTags(tags.rightCheckbox),
            )
        }

        /**
         * Mirrors Switch: the cell is announced as a checkbox with the toggle state derived from
         * checked.
         */
        override fun listCellSemantics(isActionable: Boolean, receiver: SemanticsPropertyReceiver, onClick: (() -> Unit)?) {
            receiver.role = Role.Checkbox
            receiver.toggleableState = ToggleableState(checked)
            super.listCellSemantics(isActionable, receiver, onClick)
        }
    }

    /** A radio button; tapping it reports the cell click. [checked], [selected], [isSelected], [active] name its state. */
    data class Radio(
        val checked: Boolean? = null,
        val selected: Boolean? = null,
        val isSelected: Boolean? = null,
        val active: Boolean? = null,
    ) : ListCellUDSTrailing {
        /**
         * Resolution order is checked, then selected, then isSelected, then active, with false
         * when all are null. For example, Radio(active = true) is selected.
         */
        private val on: Boolean get() = checked ?: selected ?: isSelected ?: active ?: false

        /**
         * The cell click is passed through unchanged, so a null cell click leaves the radio with
         * no handler of its own.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            RadioButtonUDS(
                selected = on,
                onClick = onListCellClick,
                modifier = Modifier.clearAndSetSemantics(ListCellUDSTrailingRadioContent),
                enabled = enabled,
                tags = RadioButtonUDSTestTags(tags.rightRadio),
            )
        }

        /**
         * Radio buttons report selected rather than a toggle state, which matches how Compose
         * describes radio semantics.
         */
        override fun listCellSemantics(isActionable: Boolean, receiver: SemanticsPropertyReceiver, onClick: (() -> Unit)?) {
            receiver.role = Role.RadioButton
            receiver.selected = on
            super.listCellSemantics(isActionable, receiver, onClick)
        }
    }

    /** A small button; without its own [onClick] it reports the cell click. */
    data class ButtonSmall(val text: String, val onClick: (() -> Unit)? = null) : ListCellUDSTrailing {
        /**
         * The click handler is built by ButtonSmallClick from this item and the cell click. The
         * test tag is set directly on the button instead of through a helper.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            ButtonSmallUDS(
                text = text,
                modifier = Modifier.testTag(tags.rightButton),
                enabled = enabled,
                onClick = ButtonSmallClick(this, onListCellClick),
            )
        }
    }

    /**
     * A pill. [label], [pillText] and [text] name its text; [intent] and [pillIntent] its intent (or the older
     * [pillStyle]); [size] and [pillSize] its size.
     */
    data class Pill(
        val label: String? = null,
        val intent: PillIntent? = null,
        val size: PillSize? = null,
        val pillText: String? = null,
        val text: String? = null,
        val pillIntent: PillIntent? = null,
        val pillSize: PillSize? = null,
        val pillStyle: PillStyle? = null,
    ) : ListCellUDSTrailing {
        /**
         * Each setting takes its first non-null alias. For example, Pill(text = "x", pillStyle =
         * s) shows "x" with the intent mapped from s and size Medium. An explicit intent or
         * pillIntent always overrides pillStyle.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { enabled, tags, _ ->
            PillUDS(
                message = label ?: pillText ?: text ?: "",
                modifier = Modifier.shimmer(LocalSkeleton.current),
                intent = intent ?: pillIntent ?: pillStyle?.toPillIntent() ?: PillIntent.Default,
                size = size ?: pillSize ?: PillSize.Medium,
                enabled = enabled,
                testTags = PillUDSTestTags(container = tags.rightPill),
            )
        }
    }

    /** The avatar of [name] (its initials), with an optional [badge]. */
    data class Avatar(
        val name: String,
        val badge: BadgeBox? = null,
        val contentDescription: String? = name,
        val style: com.garmeren.mobrix.design.avatar.AvatarStyle = com.garmeren.mobrix.design.avatar.AvatarStyle.AccentSolid,
        val fallbackDrawable: Int = R.drawable.ui_ic_man_outlined,
        val placeHolderText: String? = null,
        val painter: androidx.compose.ui.graphics.painter.Painter? = null,
    ) : ListCellUDSTrailing {
        /**
         * Initials come from up to two non-blank space-separated words. For example, "  big  blue
         * sky" splits into pieces that are filtered to big, blue, sky, then "BB". A blank name
         * gives an empty string. placeHolderText replaces the initials when it is set. The enabled
         * argument is ignored.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit = { _, tags, _ ->
            val initials = name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }
            val avatar: @Composable () -> Unit = {
                AvatarUDS(
                    modifier = Modifier.testTag(tags.rightAvatar),
                    contentDescription = contentDescription,
                    text = placeHolderText ?: initials,
                    size = AvatarSize.Small,
                    style = style,
                    iconRes = fallbackDrawable,
                    painter = painter,
                )
            }
            if (badge != null) badge.Composable(avatar) else avatar()
        }
    }
}

/** Kinds of text line in a multi-line trailing content. */
internal enum class TrailingLine { Label, Value, ValueDanger, Caption }

/** Stacks [lines] end-aligned, each in the style of its kind. */
@Composable
private fun TrailingLines(enabled: Boolean, tags: ListCellUDSTestTags, vararg lines: Pair<RichText, TrailingLine>) {
    // Lines are drawn top to bottom in the order passed, each end-aligned so that lines of
    // different widths share a right edge.
    Column(horizontalAlignment = Alignment.End) {
        // Destructures each pair into its text and line kind. The kind alone picks the style, the
        // tag and any colour override.
        lines.forEach { (text, kind) ->
            when (kind) {
                // Label lines use the ListCellLabel style and the shared rightContentLabel tag.
                TrailingLine.Label -> TrailingText(text, RichTextComponentStyle.ListCellLabel, enabled, tags.rightContentLabel)
                // Value lines keep whatever colour their RichText attributes give them, since no
                // override is passed here.
                TrailingLine.Value -> TrailingText(text, RichTextComponentStyle.ListCellValue, enabled, tags.rightContentValue)
                // The danger colour is passed as an override, so any colour in the text's own
                // attributes does not decide the colour of this line.
                TrailingLine.ValueDanger -> TrailingText(
                    text, RichTextComponentStyle.ListCellValue, enabled, tags.rightContentValueDanger,
                    color = UnifiedDesignSystemTheme.colors.solidDanger,
                )
                // Caption lines all share the rightContentCaption tag, whatever their position in
                // the stack.
                TrailingLine.Caption -> TrailingText(text, RichTextComponentStyle.ListCellCaption, enabled, tags.rightContentCaption)
            }
        }
    }
}

/** One end-aligned text line of trailing content; blank while the skeleton shows. */
@Composable
private fun TrailingText(
    text: RichText,
    style: RichTextComponentStyle,
    enabled: Boolean,
    testTag: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle? = null,
    color: Color? = null,
    truncation: TruncationType = TruncationType.None(),
) {
    // The skeleton state is passed on as loading, so RichTextUDS decides how text looks while
    // loading. The text is always aligned to the end.
    RichTextUDS(
        text = text,
        style = style,
        modifier = modifier.testTag(testTag),
        textStyle = textStyle,
        color = color,
        type = truncation,
        textAlign = TextAlign.End,
        enabled = enabled,
        loading = LocalSkeleton.current.visible,
    )
}

/** Draws a [PlaceholderContent] as trailing body text. */
@Composable
private fun PlaceholderText(placeholder: PlaceholderContent, enabled: Boolean, testTag: String) {
    // Calls the placeholder's composable with body2, the action colour and end alignment. The
    // Generic placeholder built here uses only some of these values.
    placeholder.content()(
        PlaceholderContentParameter(
            textStyle = UnifiedDesignSystemTheme.typography.body2,
            color = UnifiedDesignSystemTheme.colors.tintAction,
            enabled = enabled,
            textAlign = TextAlign.End,
            testTag = testTag,
        )
    )
}

/** A trailing icon of the standard size; it shimmers while the skeleton shows. */
@Composable
private fun TrailingIcon(
    painter: Painter?,
    description: String?,
    enabled: Boolean,
    testTag: String,
    modifier: Modifier = Modifier,
    tint: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
    autoMirror: Boolean = true,
) {
    // A missing painter draws nothing and takes no space, which is how icon variants without any
    // icon drop out.
    if (painter == null) return
    // Mirroring only happens when autoMirror is set and the layout direction is right to left. In
    // left-to-right layouts the icon is never flipped.
    val mirrored = autoMirror && LocalLayoutDirection.current == LayoutDirection.Rtl
    // The size is appended after the caller's modifier, so caller padding (as in IconAction) adds
    // to padding_3 instead of shrinking the icon. The flip is a horizontal scale by -1. The tint
    // is dimmed by applyEnabled when disabled.
    androidx.compose.material3.Icon(
        painter = painter,
        contentDescription = description,
        modifier = modifier
            .size(UnifiedDesignSystemTheme.spaces.padding_3)
            .ifThen(mirrored) { Modifier.scale(scaleX = -1f, scaleY = 1f) }
            .testTag(testTag)
            .shimmer(LocalSkeleton.current),
        tint = tint.applyEnabled(enabled),
    )
}
