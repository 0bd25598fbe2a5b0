/*
 * Holds composable lambdas that stack the empty and populated doughnut examples on the theme's
 * baseline surface color, with the surface lambda using the column lambda as its content.
 */
package com.garmeren.mobrix.design.charts.doughnutchart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal val chartDoughnutExamplesSurface: @Composable () -> Unit = {
    Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = chartDoughnutExamplesColumn)
}

internal val chartDoughnutExamplesColumn: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The column stacks from the top, so the empty example appears above the populated one.
        ChartDoughnutUDSEmptyExample()
        ChartDoughnutUDSExample()
    }
}
