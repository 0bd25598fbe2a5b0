/*
 * Supplies the chart-based trailing slots for list cells. Each data class in
 * ListCellUDSTrailingCharts implements ListCellUDSTrailing, and its content method returns a
 * composable lambda that draws one small line, bar or doughnut chart from the stored state, widths
 * and test tags. LineChart also accepts the older ChartLineSmallState: a secondary constructor and
 * a copy overload convert it into ChartLineSmallUDSListCellState. A private composable value
 * builds five sample cells that use the doughnut, bar and line variants inside a themed surface.
 */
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
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.charts.barchart.BarChartSmallUDS
import com.garmeren.mobrix.design.charts.barchart.BarChartSmallUDSTestTag
import com.garmeren.mobrix.design.charts.doughnutchart.ChartDoughnutSmallUDS
import com.garmeren.mobrix.design.charts.doughnutchart.ChartDoughnutSmallUDSTestTags
import com.garmeren.mobrix.design.charts.linechart.ChartLineSmallUDS
import com.garmeren.mobrix.design.charts.linechart.ChartLineSmallUDSTestTag
import com.garmeren.mobrix.design.tables.ListCellUDSTestTags
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing

// Sample list cells showing each kind of trailing chart.
private val chartsSurfaceContent: @Composable () -> Unit = {
    Surface(
        color = UnifiedDesignSystemTheme.colors.surfaceBaseline
    ) {
        // Top arrangement with Start alignment stacks the five cells from the top, each aligned to
        // the leading edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This doughnut and the Small one below both use percentage 0.7, so the pair shows the
            // same fill at both sizes, each in a different infographic color.
            ListCellUDS(
                label = ListCellUDSLabel.LabelCaption(
                    label = RichText(StringLookup.get(2008)),
                    caption = RichText(StringLookup.get(2009)),
                ),
                leading = ListCellUDSLeading.Icon(
                    painterResource(UdsIcon.SettingsOutlined.asset),
                    null
                ),
                trailing = ListCellUDSTrailingCharts.DoughnutChart(
                    chartDoughnutSmallSize = ChartDoughnutSmallSize.Medium,
                    chartDoughnutSmallType = ChartDoughnutSmallType.Default(
                        percentage = 0.7f,
                        filledPercentageColor = UnifiedDesignSystemTheme.colors.infographic.infographic04300,
                        showTwoLines = false
                    )
                )
            )

            // The Empty doughnut type takes only text to show, with no percentage or fill color.
            ListCellUDS(
                label = ListCellUDSLabel.LabelCaption(
                    label = RichText(StringLookup.get(2010)),
                    caption = RichText(StringLookup.get(2011)),
                ),
                leading = ListCellUDSLeading.Icon(
                    painterResource(UdsIcon.SettingsOutlined.asset),
                    null
                ),
                trailing = ListCellUDSTrailingCharts.DoughnutChart(
                    chartDoughnutSmallSize = ChartDoughnutSmallSize.Medium,
                    chartDoughnutSmallType = ChartDoughnutSmallType.Empty(
                        textToShow = StringLookup.get(2012)
                    )
                )
            )

            ListCellUDS(
                label = ListCellUDSLabel.LabelCaption(
                    label = RichText(StringLookup.get(2013)),
                    caption = RichText(StringLookup.get(2014)),
                ),
                leading = ListCellUDSLeading.Icon(
                    painterResource(UdsIcon.SettingsOutlined.asset),
                    null
                ),
                trailing = ListCellUDSTrailingCharts.DoughnutChart(
                    chartDoughnutSmallSize = ChartDoughnutSmallSize.Small,
                    chartDoughnutSmallType = ChartDoughnutSmallType.Default(
                        percentage = 0.7f,
                        filledPercentageColor = UnifiedDesignSystemTheme.colors.infographic.infographic07300,
                        showTwoLines = false
                    )
                )
            )

            // This cell has no leading icon, so a trailing chart works without one; BarChart
            // requires an explicit width.
            ListCellUDS(
                label = ListCellUDSLabel.LabelCaption(
                    label = RichText(StringLookup.get(2015)),
                    caption = RichText(StringLookup.get(2016)),
                ),
                trailing = ListCellUDSTrailingCharts.BarChart(
                    state = BarChartSmallState.Default(
                        progressValue = 0.5f,
                        progressColor = UnifiedDesignSystemTheme.colors.infographic.infographic07300
                    ),
                    chartWidth = 138.dp
                )
            )

            // Wraps ChartLineSmallState.Default in ChartLineSmallUDSListCellState.Default, the
            // form that the deprecated constructor recommends.
            ListCellUDS(
                label = ListCellUDSLabel.LabelCaption(
                    label = RichText(StringLookup.get(2017)),
                    caption = RichText(StringLookup.get(2018)),
                ),
                leading = ListCellUDSLeading.Icon(
                    painterResource(UdsIcon.SettingsOutlined.asset),
                    null
                ),
                trailing = ListCellUDSTrailingCharts.LineChart(
                    state = ChartLineSmallUDSListCellState.Default(
                        defaultState = ChartLineSmallState.Default(
                            List(20) {
                                // Entry i gets x = i and y = nextFloat() * 100 * i with nextFloat
                                // in [0, 1), so y falls in [0, 100·i). For example, entry 0 is
                                // always (0, 0) and entry 19 lies in [0, 1900), which gives a
                                // roughly rising random line.
                                ChartEntry(it.toFloat(), Random.nextFloat() * 100 * it)
                            },
                        )
                    ),
                    chartWidth = 138.dp
                )
            )
        }
    }
}

/**
 * Namespace object containing chart implementations of [ListCellUDSTrailing].
 */
object ListCellUDSTrailingCharts {

    /**
     * Line-chart trailing slot. chartWidth and containerWidth default to null and are passed
     * through as-is to ChartLineSmallUDS, which decides the sizing when they are absent.
     */
    data class LineChart(
        val state: ChartLineSmallUDSListCellState,
        val chartWidth: Dp? = null,
        val containerWidth: Dp? = null,
        val testTags: ChartLineSmallUDSTestTag = ChartLineSmallUDSTestTag(),
    ) : ListCellUDSTrailing {
        @Deprecated(
            message = "Use the primary constructor with ChartLineSmallUDSListCellState instead",
            replaceWith = ReplaceWith("LineChart(state = ChartLineSmallUDSListCellState.Default(state as ChartLineSmallState.Default), chartWidth, containerWidth, testTags)")
        )
        /**
         * Converts each of the three ChartLineSmallState cases. Default and Loading keep the whole
         * original state inside the wrapper, while Empty keeps only its message. Because the when
         * has no else branch, adding a new ChartLineSmallState subtype makes this constructor stop
         * compiling until the new case is mapped here.
         */
        constructor(
            state: ChartLineSmallState,
            chartWidth: Dp? = null,
            containerWidth: Dp? = null,
            testTags: ChartLineSmallUDSTestTag = ChartLineSmallUDSTestTag(),
        ) : this(
            state = when (state) {
                is ChartLineSmallState.Default -> ChartLineSmallUDSListCellState.Default(state)
                is ChartLineSmallState.Empty -> ChartLineSmallUDSListCellState.Empty(state.message)
                is ChartLineSmallState.Loading -> ChartLineSmallUDSListCellState.Loading(state)
            },
            chartWidth = chartWidth,
            containerWidth = containerWidth,
            testTags = testTags,
        )

        @Deprecated(
            message = "Use the primary copy method with ChartLineSmallUDSListCellState instead",
            replaceWith = ReplaceWith("this.copy(state = ChartLineSmallUDSListCellState.Default(state as ChartLineSmallState.Default), chartWidth, containerWidth, testTags)")
        )
        /**
         * Companion to the deprecated constructor for callers holding a ChartLineSmallState. A
         * null or omitted state keeps the current wrapped state unchanged. Every other argument
         * defaults to the current value, so copy(chartWidth = 100.dp) changes only the width.
         */
        fun copy(
            state: ChartLineSmallState? = null,
            chartWidth: Dp? = this.chartWidth,
            containerWidth: Dp? = this.containerWidth,
            testTags: ChartLineSmallUDSTestTag = this.testTags,
        ): LineChart = LineChart(
            state = state?.let {
                // Uses the same mapping as the secondary constructor; any change to one must be
                // mirrored in the other so both paths produce the same wrapper.
                when (it) {
                    is ChartLineSmallState.Default -> ChartLineSmallUDSListCellState.Default(it)
                    is ChartLineSmallState.Empty -> ChartLineSmallUDSListCellState.Empty(it.message)
                    is ChartLineSmallState.Loading -> ChartLineSmallUDSListCellState.Loading(it)
                }
            } ?: this.state,
            chartWidth = chartWidth,
            containerWidth = containerWidth,
            testTags = testTags,
        )

        /**
         * The list cell calls this to obtain its trailing composable. The chart is built only from
         * this object's fields.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit {
            // All three lambda arguments are ignored, so the chart renders the same whatever flags
            // or tags the cell passes in.
            return { _, _, _ ->
                ChartLineSmallUDS(
                    state = state.chartLineSmallState,
                    chartWidth = chartWidth,
                    componentWidth = containerWidth,
                    testTag = testTags,
                )
            }
        }
    }

    /**
     * Bar-chart trailing slot. Unlike LineChart, the width is mandatory and there is no optional
     * container width.
     */
    data class BarChart(
        val state: BarChartSmallState,
        val chartWidth: Dp,
        val testTags: BarChartSmallUDSTestTag = BarChartSmallUDSTestTag(),
    ) : ListCellUDSTrailing {
        /**
         * Returns a composable that draws the bar chart from the stored state, width and tags.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit {
            // The lambda arguments are ignored. chartWidth is passed as the dp parameter and
            // testTags as tag.
            return { _, _, _ ->
                BarChartSmallUDS(state = state, dp = chartWidth, tag = testTags)
            }
        }
    }

    /**
     * Doughnut trailing slot. The ring size comes from chartDoughnutSmallSize, and
     * chartDoughnutSmallType chooses between the Default and Empty forms.
     */
    data class DoughnutChart(
        val chartDoughnutSmallSize: ChartDoughnutSmallSize,
        val chartDoughnutSmallType: ChartDoughnutSmallType,
        val testTags: ChartDoughnutSmallUDSTestTags = ChartDoughnutSmallUDSTestTags(),
    ) : ListCellUDSTrailing {
        /**
         * Returns a composable that draws the doughnut from the stored size, type and tags.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit {
            // The lambda arguments are ignored; size, type and tags are forwarded unchanged to
            // ChartDoughnutSmallUDS.
            return { _, _, _ ->
                ChartDoughnutSmallUDS(
                    size = chartDoughnutSmallSize,
                    type = chartDoughnutSmallType,
                    tags = testTags,
                )
            }
        }
    }
}
