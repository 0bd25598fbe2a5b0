package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp

import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.icons.base.UdsIcon

import StringLookup.Strings

/**
 * @param tiles The list of tiles to display in the bar. Provide a loading tile item and use [isLoading] if you want
 * to show a skeleton.
 * @param onTileSelected Provides the selected tile index.
 * @param tileFixedWidth Sets a fixed width to tiles.
 *
 * [tileFixedWidth], if present, is always used as the tile width.
 * Otherwise, **if** there's 2 or less tiles to display (including loading tiles),
 * the whole space is shared between them; with more tiles the width is not fixed and the bar scrolls horizontally.
 *
 * Tiles are shown large when there are 2 or less of them or [tileFixedWidth] is present, small otherwise.
 * [tileSize] defines how many loading tiles are shown while [isLoading] and the size of loading tiles.
 */
@Composable
fun NavigationTileBarUDS(
    tiles: List<NavigationTileItem>,
    modifier: Modifier = Modifier,
    onTileSelected: ((index: Int) -> Unit)? = null,
    tileFixedWidth: Dp? = null,
    isLoading: Boolean = LocalSkeleton.current.visible,
    tileSizeTalkback: Localizer = LocalSkeleton.current.contentDescription,
    tileSize: NavigationTileSize = NavigationTileSize.Small,
    testTags: NavigationTileBarUDSTestTags = NavigationTileBarUDSTestTags(),
) {
    // While loading, the passed tiles are ignored. Small shows 4 loading tiles and Large shows 2,
    // so Large also switches to the two-tile layout below.
    val actualTiles = if (!isLoading) tiles else {
        List(when (tileSize) {
            NavigationTileSize.Small -> 4
            NavigationTileSize.Large -> 2
        }) { NavigationTileItem.LoadingTile }
    }

    val spacingBetweenTiles = UnifiedDesignSystemTheme.spaces.padding_0_5
    val horizontalPadding = UnifiedDesignSystemTheme.spaces.padding_1_5

    BoxWithConstraints(
        modifier
            .fillMaxWidth()
            .testTag(testTags.container)
    ) {
        // Remembered on every path but attached only when the row scrolls, so the scroll position
        // survives changes in tile count.
        val scrollState = rememberScrollState()

        // Two or fewer tiles split the width. For example, a 360dp bar with 16dp padding and 4dp
        // spacing gives (360 - 32 - 16) / 2 = 156dp per tile. A single tile still gets only this
        // half width. Null lets each tile size itself.
        val actualTileWidth = if (tileFixedWidth != null) tileFixedWidth
        else if (actualTiles.size <= 2) (maxWidth - (horizontalPadding * 2) - (spacingBetweenTiles * 4)) / 2
        else null

        // Padding comes after horizontalScroll, so it sits inside the scrolled content and the
        // first and last tiles keep their inset at the scroll ends.
        Row(
            (if (actualTiles.size <= 2) Modifier
            else Modifier.horizontalScroll(scrollState)).then(
                Modifier.padding(horizontal = horizontalPadding)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Real tiles take their size from the count and the fixed width, not from tileSize.
            val actualTileSize =
                if (actualTiles.size <= 2 || tileFixedWidth != null) NavigationTileSize.Large else NavigationTileSize.Small

            // The tile index counts loading tiles too, and it is used for both the test tag and
            // onTileSelected.
            actualTiles.forEachIndexed { tileIndex, item ->
                val actualTestTags = NavigationTileUDSTestTags(testTags.tile + Strings.get(5971) + tileIndex)

                // The item's own handler runs before the bar reports the index.
                if (item is NavigationTileItem.Tile) {
                    NavigationTileUDS(
                        iconRes = item.icon,
                        label = item.label,
                        onClick = {
                            item.onClick.invoke()
                            onTileSelected?.invoke(tileIndex)
                        },
                        largeWidth = actualTileWidth,
                        size = actualTileSize,
                        badgeConfig = item.badgeConfig,
                        contentDescription = item.contentDescription,
                        testTags = actualTestTags,
                        visible = isLoading,
                        skeletonContentDescription = tileSizeTalkback,
                    )
                } else {
                    // Any non-Tile item renders as a loading placeholder, even when isLoading is
                    // false.
                    NavigationTileUDS(
                        iconRes = UdsIcon.HomeOutlined.asset,
                        label = Strings.get(5975),
                        onClick = { },
                        largeWidth = actualTileWidth,
                        size = tileSize,
                        badgeConfig = null,
                        contentDescription = null,
                        testTags = actualTestTags,
                        visible = true,
                        skeletonContentDescription = tileSizeTalkback,
                    )
                }
            }
        }
    }
}
