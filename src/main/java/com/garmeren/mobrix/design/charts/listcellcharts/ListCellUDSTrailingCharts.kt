package com.garmeren.mobrix.design.charts.listcellcharts

import StringLookup.StringLookup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.charts.barchart.BarChartSmallState
import com.garmeren.mobrix.design.charts.doughnutchart.ChartDoughnutSmallSize
import com.garmeren.mobrix.design.charts.doughnutchart.ChartDoughnutSmallType
import com.garmeren.mobrix.design.charts.linechart.ChartLineSmallState
import com.garmeren.mobrix.design.charts.linechart.ChartLineSmallUDSListCellState
import com.garmeren.mobrix.design.charts.linechart.models.ChartEntry
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import kotlin.random.Random

// Sample list cells showing each kind of trailing chart.
private val chartsSurfaceContent: @Composable () -> Unit = {
    Surface(
        color = UnifiedDesignSystemTheme.colors.surfaceBaseline
    ) {
        // The sample cells stack top to bottom, aligned to the start edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The unnamed `false` after named arguments compiles only while `score` and `color`
            // stay in their declared positions. Reordering them breaks this call.
            ListCellUDS(
                labelData = ListCellUDSLabel.LabelCaption(
                    title = RichText(StringLookup.get(2008)),
                    caption = RichText(StringLookup.get(2009)),
                ),
                leadingData = ListCellUDSLeading.Icon(
                    painterResource(UdsIcon.SettingsOutlined.asset),
                    null
                ),
                trailingData = ListCellUDSTrailingCharts.DoughnutChart(
                    smallSize = ChartDoughnutSmallSize.Medium,
                    chartType = ChartDoughnutSmallType.Default(
                        score = 0.7f,
                        color = UnifiedDesignSystemTheme.colors.infographic.infographic04300,
                        false
                    )
                )
            )

            // Uses the same Medium size as the cell above, so the empty state with its message can
            // be compared directly against the filled one.
            ListCellUDS(
                labelData = ListCellUDSLabel.LabelCaption(
                    title = RichText(StringLookup.get(2010)),
                    caption = RichText(StringLookup.get(2011)),
                ),
                leadingData = ListCellUDSLeading.Icon(
                    painterResource(UdsIcon.SettingsOutlined.asset),
                    null
                ),
                trailingData = ListCellUDSTrailingCharts.DoughnutChart(
                    smallSize = ChartDoughnutSmallSize.Medium,
                    chartType = ChartDoughnutSmallType.Empty(
                        message = StringLookup.get(2012)
                    )
                )
            )

            // Same setup as the first cell, but Small size and a different infographic colour.
            ListCellUDS(
                labelData = ListCellUDSLabel.LabelCaption(
                    title = RichText(StringLookup.get(2013)),
                    caption = RichText(StringLookup.get(2014)),
                ),
                leadingData = ListCellUDSLeading.Icon(
                    painterResource(UdsIcon.SettingsOutlined.asset),
                    null
                ),
                trailingData = ListCellUDSTrailingCharts.DoughnutChart(
                    smallSize = ChartDoughnutSmallSize.Small,
                    chartType = ChartDoughnutSmallType.Default(
                        score = 0.7f,
                        color = UnifiedDesignSystemTheme.colors.infographic.infographic07300,
                        false
                    )
                )
            )

            // This cell has no leading icon. The chart width matches the line chart below at
            // 138.dp.
            ListCellUDS(
                labelData = ListCellUDSLabel.LabelCaption(
                    title = RichText(StringLookup.get(2015)),
                    caption = RichText(StringLookup.get(2016)),
                ),
                trailingData = ListCellUDSTrailingCharts.BarChart(
                    state = BarChartSmallState.Default(
                        score = 0.5f,
                        color = UnifiedDesignSystemTheme.colors.infographic.infographic07300
                    ),
                    width = 138.dp
                )
            )

            // The line chart state is wrapped in a list-cell-specific state before it goes into
            // the trailing slot.
            ListCellUDS(
                labelData = ListCellUDSLabel.LabelCaption(
                    title = RichText(StringLookup.get(2017)),
                    caption = RichText(StringLookup.get(2018)),
                ),
                leadingData = ListCellUDSLeading.Icon(
                    painterResource(UdsIcon.SettingsOutlined.asset),
                    null
                ),
                trailingData = ListCellUDSTrailingCharts.LineChart(
                    state = ChartLineSmallUDSListCellState.Default(
                        chartLineSmallState = ChartLineSmallState.Default(
                            List(20) {
                                // x runs 0 to 19. y is a random fraction in [0, 1) scaled by 100
                                // and by the index, so the first point is always 0 and later
                                // points can reach higher. For example, index 10 gives a value
                                // below 1000 and index 19 a value below 1900.
                                ChartEntry(it.toFloat(), Random.nextFloat() * 100 * it)
                            },
                            xAxisAnnotation = StringLookup.get(2019),
                            yAxisAnnotation = StringLookup.get(2020)
                        )
                    ),
                    width = 138.dp
                )
            )
        }
    }
}
