package com.garmeren.mobrix.design.tabbar

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.garmeren.mobrix.design.R
import StringLookup.StringLookup

object ComposableSingletonsTabBarItem {
    /**
     * Shows three states side by side: selected with an invalid badge, selected with a valid
     * badge, and unselected with an invalid badge.
     */
    internal val tabBarItemsPreview: @Composable () -> Unit = {
        Row(
            verticalAlignment = Alignment.Top
        ) {
            TabBarItem(
                isSelected = true,
                label = StringLookup.lookup(75902),
                invalidBadgeContentDescription = StringLookup.lookup(75903),
                isBadgeValid = false,
                itemIcon = R.drawable.ui_ic_home_filled,
                itemIconUnselected = R.drawable.ui_ic_home_outlined,
                onClick = {}
            ).GetIconWithBadge(StringLookup.lookup(75904), 0, false, false)
            // Only isBadgeValid differs from the item above.
            TabBarItem(
                isSelected = true,
                label = StringLookup.lookup(75905),
                invalidBadgeContentDescription = StringLookup.lookup(75906),
                isBadgeValid = true,
                itemIcon = R.drawable.ui_ic_home_filled,
                itemIconUnselected = R.drawable.ui_ic_home_outlined,
                onClick = {}
            ).GetIconWithBadge(StringLookup.lookup(75907), 0, false, false)
            // Only isSelected differs from the first item, so the outlined icon is shown.
            TabBarItem(
                isSelected = false,
                label = StringLookup.lookup(75908),
                invalidBadgeContentDescription = StringLookup.lookup(75909),
                isBadgeValid = false,
                itemIcon = R.drawable.ui_ic_home_filled,
                itemIconUnselected = R.drawable.ui_ic_home_outlined,
                onClick = {}
            ).GetIconWithBadge(StringLookup.lookup(75910), 0, false, false)
        }
    }
}
