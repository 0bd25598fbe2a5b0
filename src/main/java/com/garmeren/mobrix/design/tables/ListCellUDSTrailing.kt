package com.garmeren.mobrix.design.tables

import android.widget.Toast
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
import com.garmeren.mobrix.design.pill.PillIntent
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
 * Returns pairs of display name and trailing variant, in the order they appear in the preview. It
 * must be composable because painterResource and the theme colours are read while the list is
 * built. Since it is a List and not a Map, repeated names are kept.
 */
@Composable
fun allListCellUDSTrailing(): List<Pair<String, ListCellUDSTrailing>> {
    // LocalContext can only be read during composition. It is captured here so the Toast lambdas,
    // which run later on click, can still use it.
    val context = LocalContext.current
    // Shared sample text, also used as the key of the plain label entry
    val label = StringLookup.get(53483)
    // ListCellUDSDualHorizontalItem entries sit in a List<Pair<String, ListCellUDSTrailing>>, so
    // that type has to be a ListCellUDSTrailing. The //GROUP comments only order the entries;
    // nothing reads them.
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
            label = label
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
            trailing1 = ListCellUDSTrailing.Label(
                label = RichText(StringLookup.get(53488))
            ),
            trailing2 = ListCellUDSTrailing.Picker()
        ),

        StringLookup.get(53491) to ListCellUDSDualHorizontalItem(
            trailing1 = ListCellUDSTrailing.Label(
                label = label,
            ),
            trailing2 = ListCellUDSTrailing.Icon(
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
            trailing1 = ListCellUDSTrailing.Pill(
                label = StringLookup.get(53498),
                intent = PillIntent.Default
            ),
            trailing2 = ListCellUDSTrailing.Picker()
        ),

        //TEXT STATUS
        StringLookup.get(53501) to  ListCellUDSDualHorizontalItem(
            trailing1 = ListCellUDSTrailing.TextSuccess(
                label = label,
            ),
            trailing2 = ListCellUDSTrailing.Icon(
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
                isBackground = true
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
            badge = BadgeBox(variantUDS = BadgeVariantUDS.None,
                appearance = BadgeAppearance.Success,
                size = BadgeSize.XSmall,
                circle = true,
                showBorder = true)
        ),
    )
}

/**
 * Preview entry point. The content reads UnifiedDesignSystemTheme colours and typography, so it is
 * wrapped in the theme.
 */
@Preview
@Composable
fun ListCellTrailingPreview(){
    UnifiedDesignSystemTheme {
        ListCellTrailingContentPreview()
    }
}

@Composable
fun ListCellTrailingContentPreview(){
    // true first, so the context variant of each item appears to the left of the plain one.
    val contexts = listOf(true, false)
    // Despite the name, these values drive skeleton visibility in the loop below. false comes
    // first, so the real content is drawn before its skeleton.
    val enabled = listOf(false, true)
    // A single tag set is shared by every cell in the preview, so the same tags repeat across all
    // boxes.
    val testTags = ListCellUDSTestTags()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each entry renders a caption line followed by one row of its variants. The list is
        // rebuilt on every recomposition of this preview.
        allListCellUDSTrailing().forEach { pair ->
            Text(pair.first, style = UnifiedDesignSystemTheme.typography.caption1)
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The loops give four boxes per row, in this order: context with real content,
                // context with skeleton, no context with real content, no context with skeleton.
                // With 2 × 2 flags, every entry shows 4 variants side by side.
                contexts.forEach { isContext ->
                    enabled.forEach { isSkeleton ->
                        ProvideSkeleton(visible = isSkeleton, description = defaultSkeletonDescription) {
                            // The 1.dp border makes each variant's bounds visible. This shows the
                            // difference in size between real content and its skeleton.
                            Box(
                                modifier = Modifier
                                    .border(1.dp, UnifiedDesignSystemTheme.colors.tintPrimary),
                                contentAlignment = Alignment.TopStart
                            ){
                                // content receives a no-op callback, and the composable it returns
                                // is called with the context flag, the shared test tags and false
                                // as its third argument.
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
 * Builds a Generic placeholder that shows label as tappable action text. underlined only switches
 * between body2Underlined and body2. testTag is attached to the clickable row, not to the Text.
 */
fun clickableTextPlaceHolder(
    underlined: Boolean,
    label: String,
    testTag: String,
    onClick: () -> Unit
) : PlaceholderContent.Generic {
    // The first two destructured components are ignored. Clickability depends only on skeleton
    // visibility. The enabled component changes just the text colour, so a disabled label can
    // still fire onClick when no skeleton is shown.
    return PlaceholderContent.Generic { (_, _, enabled, textAlign) ->
        Row(
            modifier = Modifier
                .clickable(enabled = !LocalSkeleton.current.visible, role = Role.Button, onClick = onClick)
                .testTag(testTag)
                .shimmer(local = LocalSkeleton.current),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The colour goes through applyEnabled with the placeholder's enabled flag. textAlign
            // also comes from the placeholder arguments instead of being fixed here.
            Text(
                text = label,
                textAlign = textAlign,
                color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled),
                style = if (underlined)  UnifiedDesignSystemTheme.typography.body2Underlined else UnifiedDesignSystemTheme.typography.body2)
        }
    }
}
