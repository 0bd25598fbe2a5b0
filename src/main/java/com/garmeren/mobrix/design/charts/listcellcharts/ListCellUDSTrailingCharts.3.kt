package com.garmeren.mobrix.design.charts.listcellcharts

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Both cells share ratio 0.5f, so only the color pairs differ: support colors in the first,
 * content colors in the second.
 */
@Composable
fun SmallChartDoughnutUDSPreview() {
    UnifiedDesignSystemTheme {
        Column {
            ListCellUDSTrailingSmallChartDoughnut(
                model = ListCellUDSTrailingSmallChartDoughnutModel(
                    ratio = 0.5f,
                    colors = listOf(UnifiedDesignSystemTheme.colors.supportSenary, UnifiedDesignSystemTheme.colors.supportQuaternary),
                ),
            )
            ListCellUDSTrailingSmallChartDoughnut(
                model = ListCellUDSTrailingSmallChartDoughnutModel(
                    ratio = 0.5f,
                    colors = listOf(UnifiedDesignSystemTheme.colors.contentSenary, UnifiedDesignSystemTheme.colors.contentQuaternary),
                ),
            )
        }
    }
}
