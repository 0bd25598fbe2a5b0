/*
 * Builds the constraint-layout content of a bar chart: an MPAndroidChart view wrapped in
 * AndroidView, with an optional message box laid over the same area. Chart inputs are captured in
 * one remembered setup lambda, which both the view factory and the update block use. The shared
 * scope, composition source and tracker come from the caller. After each composition, a copy of
 * the scope's constraints either seeds the start and end states or is sent through the channel.
 */
package com.garmeren.mobrix.design.charts.barchart

import android.content.Context
import android.graphics.Typeface
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.YAxis
import com.garmeren.mobrix.design.charts.barchart.model.BarChartConfiguration
import com.garmeren.mobrix.design.charts.barchart.model.BarChartEntry
import com.garmeren.mobrix.design.charts.barchart.model.BarChartOrientation
import com.garmeren.mobrix.design.charts.message.ChartMessage
import com.garmeren.mobrix.design.charts.message.ChartMessageUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlinx.coroutines.channels.Channel

@Composable
private fun BarChartUDSConstraintLayoutContent(
    // measurement
    contentTracker: MutableState<Unit>,
    // layout
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    // configuration visual data
    orientation: BarChartOrientation,
    chartEntriesList: List<List<BarChartEntry>>,
    // configuration data
    configuration: BarChartConfiguration,
    // configuration style
    labelTypeface: Typeface,
    labelTextSize: Float,
    labelColor: Long,
    axisColor: Long,
    defaultAxisDependency: YAxis.AxisDependency,
    gridLineColor: Long,
    unselectedBarColor: Long,
    // other
    modifier: Modifier,
    testTag: BarChartUDSTestTags,
    // the chart message that should be displayed (if any)
    chartMessage: ChartMessage?,
) {
    // Writes the shared tracker on each composition of this content, so any reader of this state
    // is tied to this block's recompositions.
    contentTracker.value = Unit

    // Marks the composition as coming from the content block if its source is not known yet.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Resets the scope and creates references for the chart and the message.
    scope.reset()
    // Creates two references after the reset: one for the chart view and one for the message box
    // that is linked to it.
    val (backgroundRef, errorTextRef) = scope.createRefs()

    // Keyed on every chart input, so a new setup lambda exists only when one of them changes, and
    // the factory and update below are recreated only then.
    val chartSetter = remember(
        orientation,
        chartEntriesList,
        configuration,
        labelTypeface,
        labelTextSize,
        labelColor,
        axisColor,
        defaultAxisDependency,
        gridLineColor,
        unselectedBarColor,
    ) {
        { chart: BarChart ->
            chart.setupChart(
                orientation = orientation,
                chartEntriesList = chartEntriesList,
                barDataType = configuration.data.barDataType,
                horizontalAxisConfiguration = configuration.horizontalAxisConfiguration,
                verticalAxisLeftConfiguration = configuration.verticalAxisLeftConfiguration,
                verticalAxisRightConfiguration = configuration.verticalAxisRightConfiguration,
                showValues = configuration.showValueLabels,
                valueFormatter = configuration.valueFormatter,
                labelTypeface = labelTypeface,
                labelTextSize = labelTextSize,
                labelColor = labelColor,
                axisColor = axisColor,
                defaultAxisDependency = defaultAxisDependency,
                gridLineColor = gridLineColor,
                unselectedBarColor = unselectedBarColor,
                animationConfiguration = configuration.animationConfiguration,
                groupSpace = configuration.data.groupSpace,
                barSpace = configuration.data.barSpace,
                barWidth = configuration.data.barWidth,
                enableInteractions = configuration.enableInteractions,
                onValueSelected = configuration.onChartValueSelected,
            )
        }
    }

    // The empty block gives the chart a reference without constraints of its own; the caller's
    // modifier and the test tag are chained after it.
    val chartModifier = scope.constrainAs(Modifier, backgroundRef) {
        // intentionally left empty
    }.then(modifier).testTag(testTag.background)

    // Runs once, when AndroidView creates the view, so the chart is fully configured before its
    // first draw.
    val factory = remember(chartSetter, orientation) {
        { context: Context ->
            val chart = when (orientation) {
                BarChartOrientation.Vertical -> BarChart(context)
                // HorizontalBarChart is a subclass of BarChart, so both branches fit the BarChart
                // parameter of chartSetter and update.
                BarChartOrientation.Horizontal -> HorizontalBarChart(context)
            }

            chartSetter(chart)

            chart
        }
    }

    // Because this lambda is remembered on chartSetter, any change to a chart input hands
    // AndroidView a new update block, which re-applies the setup to the existing view instead of
    // building a new one.
    val update = remember(chartSetter) {
        { chart: BarChart ->
            chartSetter(chart)
            // Invalidate the chart to reload the dataset and refresh its UI content.
            chart.invalidate()
        }
    }

    // Renders the MPAndroidChart [BarChart] view and sets it up with the local parameters.
    AndroidView(factory = factory, modifier = chartModifier, update = update)

    if (chartMessage != null) {
        // Horizontal padding keeps the message off the left and right edges of the chart area.
        val errorSpacing = UnifiedDesignSystemTheme.spaces.padding_4

        Box(
            // Centers the chart message over the area of the chart.
            modifier = scope.constrainAs(
                Modifier.padding(horizontal = errorSpacing), errorTextRef
            ) {
                top.linkTo(backgroundRef.top)
                bottom.linkTo(backgroundRef.bottom)
                this.start.linkTo(backgroundRef.start)
                this.end.linkTo(backgroundRef.end)
                // Filling both dimensions sizes the Box to exactly the chart's bounds, so its
                // Center alignment places the message in the middle of the chart.
                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            }, contentAlignment = Alignment.Center
        ) {
            ChartMessageUDS(
                style = chartMessage.style,
                localizer = chartMessage.localizer,
                testTag = chartMessage.testTag,
            )
        }
    }

    SideEffect {
        // Cloning the container object lets the next reset of the scope leave this set unchanged
        // after it has been stored or sent.
        val updatedConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // On the first composition both states are null, so the set is stored instead of being
        // sent.
        if (start.value == null || end.value == null) {
            // No constraint set yet: use the current constraints for both the start and end states.
            start.value = updatedConstraintSet
            // Start and end share one set at first, so there is nothing to animate between until a
            // later composition sends a new set.
            end.value = start.value
        } else {
            // trySend does not suspend, so it can be called from SideEffect, which is not a
            // coroutine; later constraint sets reach the reader of the channel this way.
            channel.trySend(updatedConstraintSet)
        }
    }
}
