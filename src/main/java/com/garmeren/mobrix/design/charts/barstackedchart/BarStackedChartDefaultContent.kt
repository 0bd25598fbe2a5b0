/*
 * Draws a stacked bar chart inside a ConstraintLayout scope and can lay a centred chart message
 * over it. Each call resets the scope and creates refs for the chart and the message. It remembers
 * a chart setup callback keyed on the styling inputs and hosts an MPAndroidChart view through
 * AndroidView. After the composition commits, it publishes the scope's constraint set: into both
 * the start and end states while either is still null, and through the channel after that. It
 * writes contentTracker and compositionSource at the start of every call.
 */
package com.garmeren.mobrix.design.charts.barstackedchart

import android.graphics.Typeface
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
import com.garmeren.mobrix.design.charts.barchart.model.BarChartOrientation
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartConfiguration
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartEntry
import com.garmeren.mobrix.design.charts.message.ChartMessage
import com.garmeren.mobrix.design.charts.message.ChartMessageUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlinx.coroutines.channels.Channel

/**
 * Implements Function2<Composer?, Int, Unit> so an instance can stand where a content lambda
 * taking a composer and an int flag is expected. Every state holder, the scope and the channel
 * come from the caller.
 */
private class BarStackedChartDefaultContent(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val orientation: BarChartOrientation,
    private val chartEntries: List<BarStackedChartEntry>,
    private val configuration: BarStackedChartConfiguration,
    private val labelTypeface: Typeface?,
    private val labelTextSize: Float,
    private val labelColor: Long,
    private val axisColor: Long,
    private val defaultAxisDependency: YAxis.AxisDependency,
    private val gridLineColor: Long,
    private val unselectedBarColor: Long,
    private val modifier: Modifier,
    private val testTag: BarStackedChartUDSTestTags,
    private val chartMessage: ChartMessage?,
) : Function2<Composer?, Int, Unit> {
    /**
     * The composer and int parameters are never read in the body.
     */
    @Composable
    @Suppress(
        "UnusedPrivateMember"
    )
    override fun invoke(composer: Composer?, i: Int) {
        // Writing the state on every run records that the content executed, and any snapshot
        // reader of contentTracker is invalidated.
        contentTracker.value = Unit
        // Only an Unknown source is upgraded to Content. A source that is already set to anything
        // else is left unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs clears refs and constraints left from the previous pass, so
        // this pass builds its set from scratch.
        scope.reset()
        val (chartRef, textRef) = scope.createRefs()

        // The callback is rebuilt only when a key changes. For example, a new labelColor gives a
        // new lambda, and the update block then reapplies it to the existing chart. The
        // configuration is a single key, so a change to any of its fields rebuilds the callback.
        val setupChartCallback: (BarChart) -> BarChart = remember(
            orientation,
            chartEntries,
            configuration,
            labelTypeface,
            labelTextSize,
            labelColor,
            axisColor,
            defaultAxisDependency,
            gridLineColor,
            unselectedBarColor
        ) { chart ->
            setupChart(
                chart = chart,
                orientation = orientation,
                entries = chartEntries,
                barDataType = configuration.data.barDataType,
                horizontalAxisConfiguration = configuration.horizontalAxisConfiguration,
                verticalAxisLeftConfiguration = configuration.verticalAxisLeftConfiguration,
                verticalAxisRightConfiguration = configuration.verticalAxisRightConfiguration,
                showValueLabels = configuration.showValueLabels,
                valueFormatter = configuration.valueFormatter,
                labelTypeface = labelTypeface,
                labelTextSize = labelTextSize,
                labelColor = labelColor,
                axisColor = axisColor,
                defaultAxisDependency = defaultAxisDependency,
                gridLineColor = gridLineColor,
                unselectedBarColor = unselectedBarColor,
                animationConfiguration = configuration.animationConfiguration,
                barWidth = configuration.data.barWidth,
                enableInteractions = configuration.enableInteractions,
                onChartValueSelected = configuration.onChartValueSelected
            )
        }

        // Order matters: constrainAs binds chartRef first, then the caller's modifier, then the
        // theme padding, and the test tag goes last.
        val chartModifier = with(scope) {
            // No constraints; the reference only anchors the message overlay
            Modifier.constrainAs(chartRef) {
            }
        }
            .then(modifier)
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
            .testTag(testTag.background)

        // The factory runs once per view instance and picks the chart class from the orientation
        // at that moment. Update runs setup again on each recomposition, and invalidate forces a
        // redraw with the new settings.
        AndroidView(
            modifier = chartModifier,
            factory = { context ->
                setupChartCallback(
                    when (orientation) {
                        BarChartOrientation.Vertical -> BarChart(context)
                        BarChartOrientation.Horizontal -> HorizontalBarChart(context)
                    }
                )
            },
            update = { chart ->
                setupChartCallback(chart)
                chart.invalidate()
            }
        )

        // With a null message no overlay is emitted, and textRef gets no constraints.
        if (chartMessage != null) {
            Box(
                modifier = with(scope) {
                    // The padding comes before constrainAs, so the horizontal inset applies inside
                    // the area the constraints give.
                    Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_4).constrainAs(textRef) {
                        top.linkTo(
                            anchor = chartRef.top,
                        )
                        bottom.linkTo(
                            anchor = chartRef.bottom,
                        )
                        start.linkTo(
                            anchor = chartRef.start,
                        )
                        end.linkTo(
                            anchor = chartRef.end,
                        )
                        // With all four edges linked to chartRef, fillToConstraints sizes the box
                        // to the chart's bounds, so Center alignment places the message over the
                        // middle of the chart.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                },
                contentAlignment = Alignment.Center
            ) {
                ChartMessageUDS(
                    style = chartMessage.style,
                    localizer = chartMessage.localizer,
                    testTag = chartMessage.testTag
                )
            }
        }

        // The lambda is remembered per scope and channel, so SideEffect gets the same instance
        // until either of them changes.
        val sendConstraintSetToChannel: () -> Unit = remember(scope, channel) {
            {
                val rawSet = RawConstraintSet(set = scope.containerObject.clone())
                // On the first pass both states get the same set, so start and end begin equal.
                // Later sets go to the channel through trySend, which does not suspend, and its
                // result is ignored.
                if (start.value == null || end.value == null) {
                    start.value = rawSet
                    end.value = start.value
                } else {
                    channel.trySend(rawSet)
                }
            }
        }
        // SideEffect runs after a successful composition, so the constraint set it captures
        // includes the refs built in this pass.
        SideEffect(sendConstraintSetToChannel)
    }
}
