package com.garmeren.mobrix.design.charts.doughnutchart

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Sizes of the doughnut chart: the ring's size, the text area in its centre, the loading
 * shimmer's blocks and the slice spacing handed to the chart's data set.
 */
enum class ChartDoughnutUDSSizeInternal(
    val size: Dp,
    val textAreaSize: Dp?,
    val shimmerTitleWidth: Dp,
    val shimmerCaptionWidth: Dp,
    val shimmerTextHeight: Dp,
    val sliceSpace: Float,
    val selectionShift: Float,
) {
    NormalChart(200.dp, 130.dp, 96.dp, 64.dp, 16.dp, 2f, 0f),
    SmallChartSizeMedium(72.dp, null, 40.dp, 28.dp, 8.dp, 1f, 0f),
    SmallChartSizeSmall(48.dp, null, 28.dp, 20.dp, 6.dp, 1f, 0f),
    ;

    @Composable
    fun titleFont(): TextStyle = when (this) {
        NormalChart -> UnifiedDesignSystemTheme.typography.headline3
        SmallChartSizeMedium -> UnifiedDesignSystemTheme.typography.body2Medium
        SmallChartSizeSmall -> UnifiedDesignSystemTheme.typography.caption1Medium
    }

    @Composable
    fun captionFont(): TextStyle = when (this) {
        NormalChart -> UnifiedDesignSystemTheme.typography.caption1
        SmallChartSizeMedium -> UnifiedDesignSystemTheme.typography.caption2
        SmallChartSizeSmall -> UnifiedDesignSystemTheme.typography.caption2
    }
}
