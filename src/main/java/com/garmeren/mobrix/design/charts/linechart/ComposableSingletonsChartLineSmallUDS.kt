/*
 * Holds two composable lambdas as singleton values: surfaceContent puts exampleContent, which
 * shows ChartLineSmallUDSExample, inside a Surface filled with the theme's baseline surface color.
 */
package com.garmeren.mobrix.design.charts.linechart

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsChartLineSmallUDS {
    internal val exampleContent: @Composable () -> Unit = {
        ChartLineSmallUDSExample()
    }

    internal val surfaceContent: @Composable () -> Unit = {
        Surface(
            color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
            content = exampleContent,
        )
    }
}
