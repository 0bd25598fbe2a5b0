/*
 * Holds composable lambdas that show the small doughnut example on the theme's baseline surface
 * color, with the surface lambda using the column lambda as its content.
 */
package com.garmeren.mobrix.design.charts.doughnutchart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The column property is read only when this lambda runs, after both properties are set.
 */
internal val smallChartDoughnutExampleSurface: @Composable () -> Unit = {
    Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = smallChartDoughnutExampleColumn)
}

internal val smallChartDoughnutExampleColumn: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SmallChartDoughnutExample()
    }
}
