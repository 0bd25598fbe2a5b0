package com.garmeren.mobrix.design.charts.linechart

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.charts.linechart.models.HorizontalAxis
import com.garmeren.mobrix.design.charts.linechart.models.UDSChart
import com.garmeren.mobrix.design.charts.linechart.models.UDSChartAxisCustomizations
import com.garmeren.mobrix.design.charts.linechart.models.UDSChartStyle
import com.garmeren.mobrix.design.charts.linechart.models.UDSDottedLineType
import com.garmeren.mobrix.design.charts.linechart.models.UDSSolidLineType
import com.garmeren.mobrix.design.charts.linechart.models.VerticalAxis
import com.garmeren.mobrix.design.charts.message.ChartMessage
import com.garmeren.mobrix.design.theme.UDSTheme
import com.garmeren.mobrix.design.theme.UNITS_M
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlin.random.Random
import kotlinx.collections.immutable.toImmutableList

/**
 * A chart is in exactly one of three states: Empty, Loading or Default.
 */
sealed class LineChartUDSState {

    /**
     * Preview with 8 random lines of 12 values each, in the range 0 to 99, with both vertical axes
     * labelled at 0 %, 25 %, 50 %, 75 % and 100 %.
     */
    @Composable
    internal fun ChartLineUDSPreview() {
        UnifiedDesignSystemTheme {
            Box(modifier = Modifier.padding(UNITS_M)) {
                val numberOfValues = 12
                val colors = remember {
                    listOf(Color.Red, Color.Blue, Color.Green, Color(0xFFFFA500), Color.Magenta, Color.Cyan, Color.Black, Color.Gray)
                }
                // remember keeps the random data, so a recomposition doesn't redraw the chart with
                // new values.
                val lines = remember {
                    (1..colors.size).map { index ->
                        val dataValues = List(numberOfValues) { Random.nextInt(100).toFloat() }
                        UDSChart(
                            values = dataValues.toImmutableList(),
                            style = UDSChartStyle.Line(
                                connectedValues = true,
                                lineWidth = UNITS_M,
                                lineColor = colors[index - 1],
                                lineType = if (index % 2 == 0) UDSDottedLineType else UDSSolidLineType
                            ))
                    }
                }
                // Upper bound is the largest value plus 1, e.g. a highest value of 99 gives 100.
                // It falls back to 1f when no line holds Float values.
                val maxRange = lines.flatMap { (it.values as? List<*>)?.filterIsInstance<Float>() ?: emptyList() }.maxOrNull()?.plus(1)?.toFloat() ?: 1f
                // Lower bound is the smallest value with nothing added. It also falls back to 1f
                // when there are no values, so an empty chart gets min 1 and max 1.
                val minRange = lines.flatMap { (it.values as? List<*>)?.filterIsInstance<Float>() ?: emptyList() }.minOrNull()?.toFloat() ?: 1f
                ChartLineUDS(
                    chartState = LineChartUDSState.Default(
                        lines.toImmutableList(),
                        enableInteractions = true,
                        verticalAxisLeft = VerticalAxis(
                            customizations = listOf(UDSChartAxisCustomizations(values = null, percentageLabels = listOf(0.0f, 0.25f, 0.5f, 0.75f, 1.0f)))
                        ),
                        verticalAxisRight = VerticalAxis(
                            customizations = listOf(UDSChartAxisCustomizations(values = null, percentageLabels = listOf(0.0f, 0.25f, 0.5f, 0.75f, 1.0f)))
                        ),
                        horizontalAxis = HorizontalAxis(
                            customizations = listOf(UDSChartAxisCustomizations(values = List(numberOfValues) { it.toFloat() }.toImmutableList()))
                        )
                    ),
                    chartHeight = 300f,
                    cornerRadius = 0.dp,
                    borderStroke = null,
                    backgroundColor = UDSTheme.colors.backgroundElementsUnspecifiedGroup,
                    multipleLines = lines.size > 1,
                    singleMax = maxRange,
                    singleMin = minRange
                )
            }
        }
    }

    /**
     * The state that is set on the [ChartLineUDS] composable when telling the composable that
     * you have no data for the chart.
     */
    data class Empty(
        val chartMessage: ChartMessage = ChartMessage(),
    ) : LineChartUDSState()

    /**
     * The state that is set on the [ChartLineUDS] composable when you're loading data for the said
     * chart.
     */
    data object Loading : LineChartUDSState()

    /**
     * The state that is set to the [ChartLineUDS] composable when you have data sources to display
     * on the chart itself.
     *
     * @param udsCharts The list of data values used for the chart.
     * @param onChartValueSelected A callback that is fired when a value is selected.
     * @param enableInteractions Whether the chart should be interactive (e.g., value selection).
     * @param horizontalAxis Defines settings for the horizontal axis.
     * @param verticalAxisLeft Defines settings for the left vertical axis.
     * @param verticalAxisRight Defines settings for the right vertical axis.
     * @param selectedLineIndex The line that should be selected by default.
     * @param startWithYAnimated Whether the chart should start with the Y-axis animated.
     */
    data class Default(
        val udsCharts: List<UDSChart>,
        val horizontalAxis: HorizontalAxis = HorizontalAxis(),
        val verticalAxisLeft: VerticalAxis? = VerticalAxis(),
        val verticalAxisRight: VerticalAxis? = null,
        val onChartValueSelected: ((Float) -> Unit)? = null,
        val enableInteractions: Boolean = onChartValueSelected != null || udsCharts.any {
            /**
             * Interactions are on by default when either the chart-level callback or any line's
             * onValueSelect is set.
             */
            it.chartProperties.onValueSelect != null
        },
        val selectedLineIndex: Int? = null,
        val startWithYAnimated: Boolean = false,
    ) : LineChartUDSState() {

        @Deprecated(
            "This constructor is deprecated. Use the new constructor with the selectedLine parameter instead.",
            level = DeprecationLevel.HIDDEN
        )
        // A HIDDEN constructor can't be called from source, but it stays in the bytecode for
        // callers built against the signature without selectedLineIndex. It always passes a null
        // selectedLineIndex and leaves startWithYAnimated at false.
        constructor(
            udsCharts: List<UDSChart>,
            horizontalAxis: HorizontalAxis = HorizontalAxis(),
            verticalAxisLeft: VerticalAxis? = VerticalAxis(),
            verticalAxisRight: VerticalAxis? = null,
            onChartValueSelected: ((Float) -> Unit)? = null,
            enableInteractions: Boolean = onChartValueSelected != null || udsCharts.any {
                it.chartProperties.onValueSelect != null
            },
        ) : this(
            udsCharts,
            horizontalAxis,
            verticalAxisLeft,
            verticalAxisRight,
            onChartValueSelected,
            enableInteractions,
            selectedLineIndex = null,
        )

        @Deprecated(
            "Deprecated copy method. Use the primary constructor instead.",
            level = DeprecationLevel.HIDDEN
        )
        // Kept with HIDDEN level so already-built callers of the old copy signature still link.
        // The new object gets the defaults for selectedLineIndex and startWithYAnimated rather
        // than this instance's values.
        fun copy(
            udsCharts: List<UDSChart> = this.udsCharts,
            horizontalAxis: HorizontalAxis = this.horizontalAxis,
            verticalAxisLeft: VerticalAxis? = this.verticalAxisLeft,
            verticalAxisRight: VerticalAxis? = this.verticalAxisRight,
            onChartValueSelected: ((Float) -> Unit)? = this.onChartValueSelected,
            enableInteractions: Boolean = this.enableInteractions,
        ): Default = Default(
            udsCharts,
            horizontalAxis,
            verticalAxisLeft,
            verticalAxisRight,
            onChartValueSelected,
            enableInteractions,
        )
    }
}
