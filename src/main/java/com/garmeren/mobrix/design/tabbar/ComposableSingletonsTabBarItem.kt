/*
 * Builds a preview lambda that lays out three tab bar items side by side in one top-aligned Row,
 * covering the selected, selected-with-badge and unselected states. Each item's text comes from
 * StringLookup by numeric key, and all three share the same home icons, so only the state flags
 * differ between them.
 */
package com.garmeren.mobrix.design.tabbar

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.garmeren.mobrix.design.R
import StringLookup.StringLookup

object ComposableSingletonsTabBarItem {
    internal val tabBarItemsPreview: @Composable () -> Unit = {
        Row(
            verticalAlignment = Alignment.Top
        ) {
            // Selected without a badge; GetIconWithBadge gets the same trailing arguments for all
            // three items.
            TabBarItem(
                selected = true,
                title = StringLookup.lookup(75902),
                contentDescription = StringLookup.lookup(75903),
                showBadge = false,
                selectedIconDrawable = R.drawable.ui_ic_home_filled,
                unSelectedIconDrawable = R.drawable.ui_ic_home_outlined,
                onClick = {}
            ).GetIconWithBadge(StringLookup.lookup(75904), 0, false, false)
            // Same as the first item, but with showBadge set to true.
            TabBarItem(
                selected = true,
                title = StringLookup.lookup(75905),
                contentDescription = StringLookup.lookup(75906),
                showBadge = true,
                selectedIconDrawable = R.drawable.ui_ic_home_filled,
                unSelectedIconDrawable = R.drawable.ui_ic_home_outlined,
                onClick = {}
            ).GetIconWithBadge(StringLookup.lookup(75907), 0, false, false)
            // The only item with selected false, giving the unselected counterpart of the first
            // item.
            TabBarItem(
                selected = false,
                title = StringLookup.lookup(75908),
                contentDescription = StringLookup.lookup(75909),
                showBadge = false,
                selectedIconDrawable = R.drawable.ui_ic_home_filled,
                unSelectedIconDrawable = R.drawable.ui_ic_home_outlined,
                onClick = {}
            ).GetIconWithBadge(StringLookup.lookup(75910), 0, false, false)
        }
    }
}
