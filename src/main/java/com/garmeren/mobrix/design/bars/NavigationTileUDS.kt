package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeUDS
import com.garmeren.mobrix.design.badge.BadgeVariantUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.colors
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.elevations
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.shapes
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.spaces
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.typography
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.applyClickAndSkeleton

/**
 ## NavigationTileUDS

 ### Description
 A clickable navigation tile component for displaying navigation items with icon and label. Supports small and large sizes and optional badges.

 ### Usage
 ```
 NavigationTileUDS(
    iconRes = R.drawable.ic_home,
    label = "Home",
    onClick = { /* Handle navigation */ }
 )
 ```

 ### Parameters

 @param iconRes Icon drawable resource ID
 @param label Text label displayed below the icon
 @param onClick Lambda invoked when tile is clicked
 @param modifier Optional Modifier for customizing tile appearance or behavior
 @param largeWidth Custom width for large size tiles, default null (183dp is used)
 @param size NavigationTileSize size variant, default NavigationTileSize.Small
 @param badgeConfig Badge configuration with variant (digit or icon) and appearance
 @param contentDescription Icon content description for accessibility
 @param testTags NavigationTileUDSTestTags test tags for automated testing
 @param visible Skeleton blur mode enabled flag, default LocalSkeleton.current.visible
 @param skeletonContentDescription Content description of the tile for accessibility, default LocalSkeleton.current.contentDescription

 ### Features
 - Two size variants: Small (102dp while skeleton is visible, otherwise wrap content) and Large (183dp or custom width)
 - Optional badge with digit or icon variant
 - Badge appearances: Success, Inactive, Info, Accent, Danger
 - Elevation 1 shadow with radius4 shape, disabled when skeleton is visible
 **/

@Composable
fun NavigationTileUDS(
    iconRes: Int,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    largeWidth: Dp? = null,
    size: NavigationTileSize = NavigationTileSize.Small,
    badgeConfig: NavigationTileBadgeConfig? = null,
    contentDescription: String? = null,
    testTags: NavigationTileUDSTestTags = NavigationTileUDSTestTags(),
    visible: Boolean = LocalSkeleton.current.visible,
    skeletonContentDescription: Localizer = LocalSkeleton.current.contentDescription,
) {
    // Modifier order matters here. The outer padding comes before the width, so the fixed widths
    // size the tile inside that padding, and the shadow is applied before the background.
    val navigationTileModifier = modifier
        .padding(spaces.padding_0_5, spaces.padding_1_0)
        .then(
            when (size) {
                NavigationTileSize.Large -> {
                    // largeWidth is read only for Large tiles. Small tiles ignore it.
                    if (largeWidth != null) Modifier.width(largeWidth)
                    else Modifier.width(183.dp)
                }
                NavigationTileSize.Small -> {
                    // While the skeleton is visible, a Small tile gets a fixed 102dp width so the
                    // placeholder has a stable size. Otherwise it wraps its content and is held at
                    // least spaces.padding_10 wide by the minimum below.
                    if (visible) Modifier.width(102.dp)
                    else Modifier.wrapContentWidth()
                }
            }
        )
        .defaultMinSize(minWidth = spaces.padding_10)
        .wrapContentHeight()
        .ifThen(!visible) {
            // The shadow is left out while the skeleton is shown. clip = false keeps the content
            // and the corner badge from being cut to the radius4 shape.
            Modifier.shadow(
                elevation = elevations.elevation1,
                shape = shapes.radius4,
                clip = false
            )
        }
        .applyClickAndSkeleton(
            visible = visible,
            shape = RoundedCornerShape(spaces.padding_2_0),
            shimmerContentDescription = skeletonContentDescription.getString(),
            onClick = onClick,
        )
        .background(
            color = colors.surfaceBaseline,
            shape = shapes.radius4
        )

    // The centre alignment places the column in the middle when the tile is wider than it, as with
    // the 102dp skeleton width or the minimum width.
    Box(
        modifier = navigationTileModifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .testTag(testTags.container)
                .ifThen(size == NavigationTileSize.Large) {
                    // Only Large tiles stretch the column to the fixed tile width, so the icon and
                    // label centre across the whole tile. Small tiles keep the column at content
                    // width.
                    Modifier.fillMaxWidth()
                }
                .padding(spaces.padding_2_0, spaces.padding_1_5),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Icon(
                modifier = Modifier
                    .size(spaces.padding_2_5)
                    .testTag(testTags.icon),
                painter = painterResource(iconRes),
                contentDescription = contentDescription,
                tint = colors.tintTertiary,
            )

            Spacer(modifier = Modifier.height(spaces.padding_0_5))

            // The label stays on one line with an ellipsis so every tile keeps the same height. A
            // Small tile grows with the label until the parent's maximum width, and then the text
            // is cut.
            Text(
                text = label,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = typography.body2,
                color = colors.tintPrimary,
                modifier = Modifier.testTag(testTags.label),
            )
        }

        // The badge is declared after the column, so it draws on top of it, pinned to the top-end
        // corner inside the tile. With a null config no badge box is added at all.
        badgeConfig?.let {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(spaces.padding_1_0)
                    .testTag(testTags.badge)
            ) {
                BadgeUDS(
                    variant = when (it.variant) {
                        is NavigationTileBadgeVariant.Digit -> BadgeVariantUDS.Digit(it.variant.digit)
                        is NavigationTileBadgeVariant.Icon -> BadgeVariantUDS.Icon(it.variant.icon, it.variant.contentDescription)
                    },
                    size = BadgeSize.Medium,
                    appearance = when (it.appearance) {
                        // This when has no else branch, so every NavigationTileBadgeAppearance
                        // value needs its own BadgeAppearance mapping here.
                        NavigationTileBadgeAppearance.Success -> BadgeAppearance.Success
                        NavigationTileBadgeAppearance.Inactive -> BadgeAppearance.Inactive
                        NavigationTileBadgeAppearance.Info -> BadgeAppearance.Info
                        NavigationTileBadgeAppearance.Accent -> BadgeAppearance.Accent
                        NavigationTileBadgeAppearance.Danger -> BadgeAppearance.Danger
                    },
                    hasBorder = it.hasBorder,
                    borderColor = it.borderColor,
                )
            }
        }
    }
}

@Composable
@Preview
fun NavigationTileUDSPreview() = UnifiedDesignSystemTheme {
    var clicked by mutableStateOf(0)

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        NavigationTileUDS(
            iconRes = R.drawable.service_calendar1,
            label = "Label",
            onClick = { clicked++ },
        )
    }
}
