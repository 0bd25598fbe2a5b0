package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.Composable

internal object ChartLegendColors9 {
    // Infographic legend color for the chart series.
    @Composable
    operator fun invoke() = UnifiedDesignSystemTheme.colors.infographic.infographic08100
}
