/*
 * Renders the tab bar item preview inside UnifiedDesignSystemTheme so the theme values it reads
 * are provided.
 */
package com.garmeren.mobrix.design.tabbar

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun TabBarItemPreview() {
    UnifiedDesignSystemTheme(content = ComposableSingletonsTabBarItem.tabBarItemsPreview)
}
