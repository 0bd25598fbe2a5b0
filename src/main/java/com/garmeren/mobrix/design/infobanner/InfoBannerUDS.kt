/*
 * Draws a rounded, style-coloured information banner with an optional title, an optional
 * description, a checkmarked list of items, an optional info icon and a faint background graphic.
 * The main InfoBannerUDS reads three colours from the InfoBannerStyle and layers the icon, the
 * graphic and a text column in one Box. It renders each item as a ListCellUDS. A deprecated
 * overload forwards to it with the Info style and no info icon. The preview functions show sample
 * banners in the Info, Success, Warning and Danger styles.
 */
package com.garmeren.mobrix.design.infobanner

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTestTags
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import ypncmcas.t

private const val SCALE_VALUE = 0f
private const val ALPHA_VALUE = 0f
private const val TRANSLATION_Y = 0

@Composable
fun InfoBannerUDS(
    title: InfoBannerTitle,
    items: List<String>,
    modifier: Modifier = Modifier,
    description: String? = null,
    style: InfoBannerStyle = InfoBannerStyle.Info,
    showInfoIcon: Boolean = false,
    infoIconContentDescription: String? = null,
    testTags: InfoBannerUDSTestTag = InfoBannerUDSTestTag(),
) {
    // All three colours come from the chosen style, while the title, description and info icon use
    // theme tints, so those parts look the same in every style.
    val backgroundColor = style.surfaceColor()
    val foreground = style.solidColor()
    val iconColor = style.tintOnColor()

    // Clipping comes before background, so the fill follows the rounded corners. Box draws its
    // children in declaration order, so the info icon lies underneath the graphic and the text
    // column.
    Box(
        modifier = modifier
            .semantics { testTag = testTags.container }
            .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
            .background(backgroundColor),
    ) {
        // The icon appears only when requested. Its contentDescription may stay null, as in the
        // Danger sample, and the icon then has no spoken label.
        if (showInfoIcon) {
            Icon(
                painter = painterResource(R.drawable.ui_ic_info_outlined),
                contentDescription = infoIconContentDescription,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        end = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    )
                    .semantics { testTag = testTags.infoIcon },
                tint = UnifiedDesignSystemTheme.colors.tintSecondary,
            )
        }

        // Faint decorative graphic tinted with the style's solid color
        Image(
            contentDescription = t.a(49014),
            painter = painterResource(R.drawable.ui_ic_gable_cross),
            modifier = Modifier
                .size(width = 274.dp, height = 159.dp)
                .align(Alignment.BottomEnd),
            alignment = Alignment.TopEnd,
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(foreground.copy(alpha = 0.05f)),
        )
        // The column is aligned to BottomEnd, the same corner as the graphic, so any spare height
        // in the Box ends up above the text.
        Column(
            modifier = Modifier.align(Alignment.BottomEnd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This top gap of padding_1_0 is always drawn. The extra padding_3 gap below it is
            // added only when a title or a description will be shown.
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

            // With InfoBannerTitle.None and a null description, this whole header block is skipped
            // and the items follow straight after the first spacer.
            if (title is InfoBannerTitle.Title || description != null) {
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_3))

                if (title is InfoBannerTitle.Title) {
                    Text(
                        text = title.title,
                        modifier = Modifier
                            .semantics { testTag = testTags.title }
                            .padding(
                                start = UnifiedDesignSystemTheme.spaces.padding_3,
                                end = UnifiedDesignSystemTheme.spaces.padding_3,
                                bottom = UnifiedDesignSystemTheme.spaces.padding_2_0,
                            ),
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        style =
                            when (title.textStyle) {
                                // Only HEADLINE2 selects headline2; every other text style value
                                // falls back to headline3.
                                InfoBannerUDSTextStyle.HEADLINE2 -> UnifiedDesignSystemTheme.typography.headline2
                                else -> UnifiedDesignSystemTheme.typography.headline3
                            },
                    )
                }

                // The description gets padding_3 below it, while the title gets padding_2_0, so
                // the gap before the items is larger than the gap between title and description.
                if (description != null) {
                    Text(
                        text = description,
                        modifier = Modifier
                            .semantics { testTag = testTags.subTitle }
                            .padding(
                                start = UnifiedDesignSystemTheme.spaces.padding_3,
                                end = UnifiedDesignSystemTheme.spaces.padding_3,
                                bottom = UnifiedDesignSystemTheme.spaces.padding_3,
                            ),
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        style = UnifiedDesignSystemTheme.typography.body2,
                    )
                }
            }

            Column(
                modifier = Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_0),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Here description is each item's text and shadows the banner's description
                // parameter. Every cell except the last gets a divider: with four items, indices 0
                // to 2 show one and index 3 does not. Each cell's test tag joins testTags.item
                // with its index. An empty list draws no cells but still keeps the bottom padding.
                items.forEachIndexed { index, description ->
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(RichText(description)),
                        leading = ListCellUDSLeading.Icon(
                            painter = painterResource(R.drawable.ui_ic_checkmark_ring_filled),
                            contentDescription = t.a(49027),
                            tint = iconColor,
                        ),
                        showDivider = index < items.lastIndex,
                        testTags = ListCellUDSTestTags(container = testTags.item + index),
                    )
                }
            }
        }
    }
}

/**
 * This older signature stays available for existing callers. It fixes the style to Info and leaves
 * showInfoIcon and infoIconContentDescription at false and null, which matches the ReplaceWith
 * expression.
 */
@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "Use the overload with style, showInfoIcon and infoIconContentDescription parameters instead",
    replaceWith = ReplaceWith(
        expression = "InfoBannerUDS(title, items, modifier, description, InfoBannerStyle.Info, false, null, testTags)",
    ),
)
@Composable
fun InfoBannerUDS(
    title: InfoBannerTitle,
    items: List<String>,
    modifier: Modifier = Modifier,
    description: String? = null,
    testTags: InfoBannerUDSTestTag = InfoBannerUDSTestTag(),
) = InfoBannerUDS(
    title = title,
    items = items,
    modifier = modifier,
    description = description,
    style = InfoBannerStyle.Info,
    testTags = testTags,
)

@Composable
fun InfoBannerUDSPreview() {
    // The samples are wrapped in UnifiedDesignSystemTheme so they render under the theme the
    // banner reads its spaces, colours and typography from.
    UnifiedDesignSystemTheme {
        InfoBannerUDSExample()
    }
}

@Composable
internal fun InfoBannerUDSExample() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // firstItem and secondItem are reused by the Info, Success and Danger samples.
        val title = InfoBannerTitle.Title(t.a(49043))
        val firstItem = t.a(49046)
        val secondItem = t.a(49047)
        // The Info sample is the only one with a description, and it has four items, so three
        // dividers are drawn.
        InfoBannerUDS(
            title,
            listOf(
                firstItem,
                secondItem,
                t.a(49044),
                t.a(49045),
            ),
            description = t.a(49048),
            style = InfoBannerStyle.Info,
        )

        // Each sample is separated from the next by a padding_1_0 gap.
        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

        // The Success sample has a title and two items, but no description and no icon.
        InfoBannerUDS(
            InfoBannerTitle.Title(t.a(49049)),
            listOf(
                firstItem,
                secondItem,
            ),
            style = InfoBannerStyle.Success,
        )

        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

        // The Warning sample shows the info icon together with a content description.
        InfoBannerUDS(
            InfoBannerTitle.Title(t.a(49050)),
            listOf(
                t.a(49051),
                t.a(49052),
            ),
            style = InfoBannerStyle.Warning,
            showInfoIcon = true,
            infoIconContentDescription = t.a(49053),
        )

        Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

        // The Danger sample uses InfoBannerTitle.None and no description, so the header block is
        // skipped. Its info icon is shown without a content description.
        InfoBannerUDS(
            InfoBannerTitle.None,
            listOf(
                firstItem,
                secondItem,
            ),
            style = InfoBannerStyle.Danger,
            showInfoIcon = true,
        )
    }
}
