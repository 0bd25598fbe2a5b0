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
import com.garmeren.mobrix.design.charts.linechart.models.VerticalAxis
import com.garmeren.mobrix.design.charts.message.ChartMessage
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlin.random.Random

/**
 * A chart is in exactly one of three states: Empty, Loading or Default.
 */
sealed class LineChartUDSState {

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
