/*
 * Supplies the tab bar example as a reusable composable lambda, plus a variant that draws the same
 * lambda inside a Surface filled with the theme's surfaceBaseline color.
 */
package com.garmeren.mobrix.design.tabbar

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object ComposableSingletonsTabBarUDS {
    internal val tabBarExample: @Composable () -> Unit = {
        TabBarUDSExample()
    }

    internal val tabBarExampleOnSurface: @Composable () -> Unit = {
        Surface(
            color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
            content = tabBarExample
        )
    }
}
