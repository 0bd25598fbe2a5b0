package com.garmeren.mobrix.design.charts.listcellcharts

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.charts.barchart.BarChartSmallState
import com.garmeren.mobrix.design.charts.barchart.BarChartSmallUDS
import com.garmeren.mobrix.design.charts.barchart.BarChartSmallUDSTestTag
import com.garmeren.mobrix.design.charts.doughnutchart.ChartDoughnutSmallSize
import com.garmeren.mobrix.design.charts.doughnutchart.ChartDoughnutSmallType
import com.garmeren.mobrix.design.charts.doughnutchart.ChartDoughnutSmallUDS
import com.garmeren.mobrix.design.charts.doughnutchart.ChartDoughnutSmallUDSTestTags
import com.garmeren.mobrix.design.charts.linechart.ChartLineSmallState
import com.garmeren.mobrix.design.charts.linechart.ChartLineSmallUDS
import com.garmeren.mobrix.design.charts.linechart.ChartLineSmallUDSListCellState
import com.garmeren.mobrix.design.charts.linechart.ChartLineSmallUDSTestTag
import com.garmeren.mobrix.design.tables.ListCellUDSTestTags
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing

/**
 * Namespace object containing chart implementations of [ListCellUDSTrailing].
 */
object ListCellUDSTrailingCharts {

    /**
     * Both widths are nullable and are passed through unchanged, so ChartLineSmallUDS decides what
     * null means.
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
         * Maps the old state type into the list cell state. Empty carries over only its message,
         * while Default and Loading wrap the whole state.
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
         * Unlike the generated copy, a null state here means "keep the current state"; any
         * non-null old-style state is wrapped the same way as in the secondary constructor.
         */
        fun copy(
            state: ChartLineSmallState? = null,
            chartWidth: Dp? = this.chartWidth,
            containerWidth: Dp? = this.containerWidth,
            testTags: ChartLineSmallUDSTestTag = this.testTags,
        ): LineChart = LineChart(
            state = state?.let {
                // This when has no else branch, so it must stay exhaustive over the
                // ChartLineSmallState subtypes. A new subtype must be mapped here and in the
                // constructor.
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
         * The chart draws from the unwrapped chartLineSmallState, so the list cell wrapper only
         * changes how the state is built.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit {
            // All three cell arguments and onListCellClick are ignored, so the chart never reacts
            // to cell clicks, selection or the cell's test tags.
            return { _, _, _ ->
                ChartLineSmallUDS(
                    state = state.chartLineSmallState,
                    chartWidth = chartWidth,
                    containerWidth = containerWidth,
                    testTags = testTags,
                )
            }
        }
    }

    /**
     * Unlike LineChart, the bar chart requires an explicit width.
     */
    data class BarChart(
        val state: BarChartSmallState,
        val chartWidth: Dp,
        val testTags: BarChartSmallUDSTestTag = BarChartSmallUDSTestTag(),
    ) : ListCellUDSTrailing {
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit {
            return { _, _, _ ->
                BarChartSmallUDS(state = state, chartWidth = chartWidth, testTags = testTags)
            }
        }
    }

    /**
     * There is no width parameter; sizing comes only from chartDoughnutSmallSize.
     */
    data class DoughnutChart(
        val chartDoughnutSmallSize: ChartDoughnutSmallSize,
        val chartDoughnutSmallType: ChartDoughnutSmallType,
        val testTags: ChartDoughnutSmallUDSTestTags = ChartDoughnutSmallUDSTestTags(),
    ) : ListCellUDSTrailing {
        override fun content(onListCellClick: () -> Unit): @Composable (Boolean, ListCellUDSTestTags, Boolean) -> Unit {
            return { _, _, _ ->
                ChartDoughnutSmallUDS(
                    chartDoughnutSmallSize = chartDoughnutSmallSize,
                    chartDoughnutSmallType = chartDoughnutSmallType,
                    testTags = testTags,
                )
            }
        }
    }
}
