package com.garmeren.mobrix.design.charts.doughnutchart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import ypncmcas.t

/**
 * ChartDoughnutSmallUDS is a UI element that presents data in a doughnut chart with one segment representing a percentage value
 * and the other segment representing the remainder. This component is designed for situations where
 * there is limited space for a chart, making it suitable for smaller areas on the screen.
 *
 * The Empty type shows only its text; every other ChartDoughnutSmallType (such as Default or Loading)
 * is drawn as a doughnut chart.
 *
 * @param modifier Modifier, applied to the layout of the chart.
 * @param size ChartDoughnutSmallSize the size of the doughnut chart
 * @param type [ChartDoughnutSmallType] type of chart
 * @param tags test tags of components of the chart [ChartDoughnutSmallUDSTestTags]
 */
@Composable
fun ChartDoughnutSmallUDS(
    modifier: Modifier = Modifier,
    size: ChartDoughnutSmallSize,
    type: ChartDoughnutSmallType,
    tags: ChartDoughnutSmallUDSTestTags = ChartDoughnutSmallUDSTestTags()
){
    // Only Empty is smart-cast here. The other branch reads percentage, filledPercentageColor and
    // showTwoLines from the base type.
    when(type){
        is ChartDoughnutSmallType.Empty -> {
            // The column is as wide as the doughnut would be, so the two-line ellipsized text
            // stays inside the chart's footprint.
            Column(
                modifier = modifier
                    .testTag(tags.chartEmptyTextContainer)
                    .width(size.doughnutUDSSize.size),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = type.textToShow,
                    modifier = Modifier
                        .testTag(tags.chartEmptyText),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = ChartDoughnutSmallSize.Medium.doughnutUDSSize.captionFont()
                )
            }
        }
        else -> {
            // type.percentage is read as a fraction and scaled to 0..100, so 0.4f gives a 40
            // filled entry and a 60 remainder entry. The two entries always add up to 100.
            val percentage = type.percentage * 100
            // The colors are listed in the same order as the entries: the filled color comes
            // first, then the faint remainder color.
            val doughnutType = DoughnutType.Custom(
                colors = listOf(
                    type.filledPercentageColor,
                    UnifiedDesignSystemTheme.colors.surfaceElevation.copy(alpha = 0.1f)
                ),
                entries = listOf(
                    DoughnutEntry(percentage, DoughnutEntryType.ActiveWithoutText),
                    DoughnutEntry((100 - percentage), DoughnutEntryType.ActiveWithoutText)
                ),
                doughnutProperties = DoughnutProperties(
                    doughnutTitle = "${percentage.toInt()}${t.a(35797)}",
                    doughnutCaption = if(type.showTwoLines) t.a(35798) else null
                )
            )
            // This is the Loading path only when the type is Loading. The empty-state tags are not
            // passed on, because this branch has no empty text.
            ChartDoughnutUDSInternal(
                isLoading = type is ChartDoughnutSmallType.Loading,
                chartSize = size.doughnutUDSSize,
                modifier = modifier,
                type = doughnutType,
                doughnutTags = ChartDoughnutUDSTestTags(
                    background = tags.background,
                    chartCaption = tags.chartCaption,
                    chartLabel = tags.chartLabel
                ),
                showShimmerCaption = type.showTwoLines
            )
        }
    }
}

@Composable
internal fun SmallChartDoughnutExample(){
    Column(
        modifier = Modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 0.4f shows as a 40 percent filled segment.
        ChartDoughnutSmallUDS(
            size = ChartDoughnutSmallSize.Small,
            type = ChartDoughnutSmallType.Default(
                percentage = 0.4f,
                filledPercentageColor = UnifiedDesignSystemTheme.colors.infographic.infographic07300
            )
        )
    }
}

@MobrixThemePreview
@Composable
fun SmallChartDoughnutUDSPreview(){
    UnifiedDesignSystemTheme {
        SmallChartDoughnutExample()
    }
}
