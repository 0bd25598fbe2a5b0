/*
 * Models what a navigation bar slot holds: either a clickable tile with an icon, label and
 * optional badge, or a loading placeholder.
 */
package com.garmeren.mobrix.design.bars

import androidx.annotation.DrawableRes

sealed class NavigationTileItem {
    data class Tile(
        @DrawableRes val icon: Int,
        val label: String,
        val onClick: () -> Unit,
        val badgeConfig: NavigationTileBadgeConfig? = null,
        val contentDescription: String? = null,
    ) : NavigationTileItem()

    object LoadingTile : NavigationTileItem()
}
