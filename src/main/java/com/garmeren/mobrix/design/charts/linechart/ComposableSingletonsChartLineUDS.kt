/*
 * Keeps two composable lambdas as singletons: surfaceContent places exampleColumnContent on a
 * Surface of the theme's baseline surface color, and that column holds ChartLineUDSExample.
 */
package com.garmeren.mobrix.design.charts.linechart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsChartLineUDS {
    /**
     * Top arrangement and Start alignment are the Column defaults, so they only make the layout
     * explicit.
     */
    internal val exampleColumnContent: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ChartLineUDSExample()
        }
    }

    internal val surfaceContent: @Composable () -> Unit = {
        Surface(
            color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
            content = exampleColumnContent,
        )
    }
}
