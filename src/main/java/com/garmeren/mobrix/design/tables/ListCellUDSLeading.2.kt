package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.badgebox.BadgeBox
import com.garmeren.mobrix.design.misc.SquircleSize
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.theme.ChartLegendColors
import com.garmeren.mobrix.design.theme.ProvideSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.defaultSkeletonDescription
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.icons.logo.UdsIconLogo
import strings.StringLookup

/**
 * Builds one labelled sample per leading kind, in preview order. Composable because
 * painterResource and the SquircleUDSDefaults appearance calls are read during composition.
 */
@Composable
fun allListCellUDSLeading(): List<Pair<String, ListCellUDSLeading>> {
    // The Flag entry uses flags.first(), which throws if FlagEmojiAssets.flags is empty.
    return listOf(
        StringLookup.lookup(32969) to ListCellUDSLeading.Icon(painterResource(UdsIcon.SettingsOutlined), StringLookup.lookup(32968)),

        StringLookup.lookup(32971) to ListCellUDSLeading.Image(painterResource(UdsIconLogo.LogoSymbolFramed), StringLookup.lookup(32970)),

        StringLookup.lookup(32973) to ListCellUDSLeading.Squircle(
            UdsIcon.Trash.asset,
            StringLookup.lookup(32972),
            appearance = SquircleUDSDefaults.successAppearance(),
            style = SquircleStyleUDS.Subtle,
            badgeBox = BadgeBox(
                variant = BadgeVariantUDS.None,
                isCompact = false,
            )
        ),

        StringLookup.lookup(32975) to ListCellUDSLeading.SquirclePainter(
            painterResource(UdsIconLogo.LogoSymbolFramed),
            StringLookup.lookup(32974),
            appearance = SquircleUDSDefaults.infoAppearance(),
            style = SquircleStyleUDS.Subtle,
        ),

        StringLookup.lookup(32977) to ListCellUDSLeading.Squircle(
            UdsIcon.Trash.asset,
            StringLookup.lookup(32976),
            appearance = SquircleUDSDefaults.successAppearance(),
            style = SquircleStyleUDS.Subtle,
            badgeBox = BadgeBox(
                variant = BadgeVariantUDS.None,
                appearance = BadgeAppearance.Danger,
                size = BadgeSize.XSmall,
                showBadge = false,
                isAnimated = false,
                hasBorder = true,
            )
        ),


        StringLookup.lookup(32980) to ListCellUDSLeading.SquirclePainter(
            painterResource(UdsIconLogo.LogoSymbolFramed),
            StringLookup.lookup(32979),
            size = SquircleSize.Large,
            appearance = SquircleUDSDefaults.successAppearance(),
            style = SquircleStyleUDS.Subtle,
            badgeBox = BadgeBox(
                variant = BadgeVariantUDS.Icon(UdsIcon.Rejected.asset, StringLookup.lookup(32978)),
            )
        ),

        StringLookup.lookup(32982) to ListCellUDSLeading.Avatar(contentDescription = StringLookup.lookup(32981)),
        StringLookup.lookup(32984) to ListCellUDSLeading.Avatar(
            contentDescription = StringLookup.lookup(32983),
            badgeBox = BadgeBox(
                appearance = BadgeAppearance.Success, size = BadgeSize.XSmall,
                showBadge = true,
                hasBorder = true,
                variant = BadgeVariantUDS.None
            ),
        ),
        StringLookup.lookup(32985) to ListCellUDSLeading.Flag(
            emoji = FlagEmojiAssets.flags.first(),
        ),
        StringLookup.lookup(32986) to ListCellUDSLeading.Legend(
            ChartLegendColors.INFOGRAPHIC_06200
        ),
        StringLookup.lookup(32987) to ListCellUDSLeading.None,
        StringLookup.lookup(32988) to ListCellUDSLeading.Space(ListCellBaseSpaceLeadingType.Large)
    )
}

@Preview
@Composable
fun ListCellLeadingPreview() {
    // The theme must wrap the content so the typography and colors read below resolve.
    UnifiedDesignSystemTheme {
        ListCellLeadingContentPreview()
    }
}

@Composable
fun ListCellLeadingContentPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each label caption sits above its row of variants.
        allListCellUDSLeading().forEach { (name, cell) ->
            Text(name, style = UnifiedDesignSystemTheme.typography.caption1)
            // Min intrinsic height bounds the row to its tallest variant, so an empty leading such
            // as None or Space cannot stretch the row.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Gives four variants per cell, selected first: selected, selected skeleton,
                // unselected, unselected skeleton.
                listOf(true, false).forEach { isSelected ->
                    listOf(false, true).forEach { isSkeleton ->
                        ProvideSkeleton(
                            isSkeleton = isSkeleton,
                            defaultSkeletonDescription,
                        ) {
                            // The 1dp border outlines each leading's own bounds, making size and
                            // padding differences visible, and visible even for None.
                            Box(
                                modifier = Modifier.border(
                                    width = 1.dp,
                                    color = UnifiedDesignSystemTheme.colors.tintPrimary
                                ),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // content() returns a composable taking the selection flag and
                                // test tags; it is called at once with a default
                                // ListCellUDSTestTags.
                                cell.content()(isSelected, ListCellUDSTestTags())
                            }
                        }
                    }
                }
            }
        }
    }
}
