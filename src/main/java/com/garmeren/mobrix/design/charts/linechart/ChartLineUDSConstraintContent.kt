/*
 * Renders a line chart as constraint layout content: it embeds an Android chart view through
 * AndroidView, and it can centre a no-data message over that view. It then publishes a snapshot of
 * the constraints built during the pass. State is shared with the caller through MutableState and
 * Ref holders and a channel. contentTracker is written on every composition, and compositionSource
 * records that content has composed. After composition, the constraint snapshot goes into start
 * and end on the first pass and into the channel on later passes.
 */
package com.garmeren.mobrix.design.charts.linechart

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.github.mikephil.charting.data.CombinedData
import com.garmeren.mobrix.design.charts.linechart.models.HorizontalAxis
import com.garmeren.mobrix.design.charts.linechart.models.VerticalAxis
import com.garmeren.mobrix.design.charts.message.ChartMessage
import com.garmeren.mobrix.design.charts.message.ChartMessageUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlinx.coroutines.channels.Channel

/**
 * Implements the composable function type, so an instance can be passed wherever a composable
 * content lambda is expected; every input is held as a field and forwarded on each invocation.
 */
internal class ChartLineUDSConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val testTag: ChartLineUDSTestTags,
    private val modifier: Modifier,
    private val horizontalAxis: HorizontalAxis,
    private val verticalAxisLeft: VerticalAxis,
    private val verticalAxisRight: VerticalAxis,
    private val data: CombinedData,
    private val horizontalAxisColor: Long,
    private val horizontalAxisLabelColor: Long,
    private val verticalAxisLeftColor: Color?,
    private val verticalAxisLeftLabelColor: Color?,
    private val verticalAxisRightColor: Color?,
    private val verticalAxisRightLabelColor: Color?,
    private val onChartValueSelectedPerDataSetIndex: (dataSetIndex: Int) -> Unit,
    private val enableInteractions: Boolean,
    private val dataPerXValue: Map<String, ChartLineDataSet>,
    private val labelMaxMin: LabelMaxMin,
    private val getMaxMin: () -> Unit,
    private val getNumberFormat: () -> Unit,
    private val shouldAnimateY: MutableState<Boolean>,
    private val hasNoData: Boolean,
    private val chartMessage: ChartMessage?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Assigning the tracker on each composition links content recomposition to code that reads
        // contentTracker.value, such as ChartLineUDSMeasurePolicy.measure.
        contentTracker.value = Unit
        // Only a source still at Unknown is changed to Content; any other value is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first means createRefs and the snapshot taken in SideEffect reflect
        // only what this pass declares.
        scope.reset()
        // ref anchors the chart view and labelRef the optional message; labelRef gets no
        // constraints when no message is shown.
        val (ref, labelRef) = scope.createRefs()

        // The empty constrainAs block registers the chart with no links; the caller's modifier is
        // chained after the minimum size and test tag.
        val updatedModifier = with(scope) {
            Modifier
                .constrainAs(ref) {}
                .defaultMinSize(MIN_CHART_SIZE, MIN_CHART_SIZE)
                .testTag(testTag.background)
                .then(modifier)
        }

        // AndroidView runs factory once to create the chart and runs update afterwards on
        // recomposition; labelMaxMin and getNumberFormat go only to the factory, so they shape
        // only the initial view.
        AndroidView(
            factory = chartLineUDSFactory(
                horizontalAxis,
                verticalAxisLeft,
                verticalAxisRight,
                data,
                horizontalAxisColor,
                horizontalAxisLabelColor,
                verticalAxisLeftColor,
                verticalAxisLeftLabelColor,
                verticalAxisRightColor,
                verticalAxisRightLabelColor,
                onChartValueSelectedPerDataSetIndex,
                enableInteractions,
                dataPerXValue,
                labelMaxMin,
                getMaxMin,
                getNumberFormat,
                shouldAnimateY
            ),
            modifier = updatedModifier,
            update = chartLineUDSUpdate(
                horizontalAxis,
                verticalAxisLeft,
                verticalAxisRight,
                data,
                horizontalAxisColor,
                horizontalAxisLabelColor,
                verticalAxisLeftColor,
                verticalAxisLeftLabelColor,
                verticalAxisRightColor,
                verticalAxisRightLabelColor,
                onChartValueSelectedPerDataSetIndex,
                enableInteractions,
                dataPerXValue,
                getMaxMin,
                shouldAnimateY
            )
        )
        // The message needs both hasNoData and a non-null chartMessage; the null check also lets
        // chartMessage be used without ?. below.
        if (hasNoData && chartMessage != null) {
            val localModifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_4)
            val labelModifier = with(scope) {
                // Linking all four edges to the chart centres the label over it, while wrapContent
                // width sizes it to the text inside the horizontal padding.
                localModifier.constrainAs(labelRef) {
                    start.linkTo(ref.start)
                    end.linkTo(ref.end)
                    width = Dimension.wrapContent
                    top.linkTo(ref.top)
                    bottom.linkTo(ref.bottom)
                }
            }
            Box(modifier = labelModifier, contentAlignment = Alignment.Center) {
                ChartMessageUDS(
                    textStyle = chartMessage.style,
                    localizer = chartMessage.localizer,
                    testTag = chartMessage.testTag
                )
            }
        }
        // The code in the remaining of this method is borrowed from the ConstraintLayout composable.
        SideEffect {
            // SideEffect runs after the composition is applied, so the container already holds
            // every constraint from this pass, and it is cloned before the next pass calls
            // reset().
            val constraintSet = RawConstraintSet(scope.containerObject.clone())
            // On the first pass start and end get the same snapshot; later snapshots go to
            // trySend, which never suspends and whose result is not checked, so a full or closed
            // channel drops it.
            if (start.value == null || end.value == null) {
                start.value = constraintSet
                end.value = start.value
            } else {
                channel.trySend(constraintSet)
            }
        }
    }
}
