/*
 * Renders a compact line-chart widget in Compose that shows a drawn chart, an empty message or a
 * loading animation, depending on a sealed state. For the drawn chart, AndroidView hosts an
 * MPAndroidChart LineChart. Its factory builds the chart once and turns off interaction, axes and
 * decorations through setupChart. Its update lambda then rebuilds the data set, the fill and an
 * optional dashed baseline from the state each time it runs. The loading state plays a Lottie
 * animation chosen by theme and tinted with the secondary tint. The chart and loading states share
 * RightSlot, which stacks the value and growth texts to the right of the chart.
 */
package com.garmeren.mobrix.design.charts.linechart

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.charts.linechart.models.ChartEntry
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.textSkeleton
import StringLookup.StringLookup
import kotlin.random.Random

/**
 * Width of the chart or loading animation when the caller passes no chartWidth.
 */
private val DEFAULT_CHART_WIDTH = 60.dp
/**
 * Fixed height for the empty and loading states; the drawn-chart Row sets no height of its own.
 */
private val DEFAULT_CHART_HEIGHT = 48.dp

private const val BASELINE_DASH_LENGTH = 0.0f
private const val BASELINE_DASH_SPACE = 0.0f

/**
 * This UDS Design Component is intended to be used to render a colored line chart with a default width of [DEFAULT_CHART_WIDTH]. It also contains a value and a growth string.
 *
 * It also includes a loading and an empty state.
 *
 * @param state The [ChartLineSmallState] provides the sate of the current view
 * @param modifier Add other [Modifier]s to the container
 * @param chartWidth This width defines the the LineChart's Width. By default it uses [DEFAULT_CHART_WIDTH]
 * @param componentWidth If not specified, the Chart will have Wrap Content. If specified, the view will have this width, having the [state]s value and growth adjusting accordingly in the remaining space
 * @param testTag define any custom test relevant tags
 */
@Composable
fun ChartLineSmallUDS(
    state: ChartLineSmallState,
    modifier: Modifier = Modifier,
    chartWidth: Dp? = null,
    componentWidth: Dp? = null,
    testTag: ChartLineSmallUDSTestTag = ChartLineSmallUDSTestTag()
) {
    // Dispatches on the runtime state type; the Empty branch gets no chartWidth because it draws
    // only a message.
    when (state) {
        is ChartLineSmallState.Default -> ChartLineSmallDefault(
            modifier = modifier,
            default = state,
            chartWidth = chartWidth,
            componentWidth = componentWidth,
            testTag = testTag
        )

        is ChartLineSmallState.Empty -> ChartLineSmallEmpty(
            modifier = modifier,
            empty = state,
            componentWidth = componentWidth,
            testTag = testTag
        )

        is ChartLineSmallState.Loading -> ChartLineSmallLoading(
            modifier = modifier,
            loading = state,
            chartWidth = chartWidth,
            componentWidth = componentWidth,
            testTag = testTag
        )
    }
}

@Composable
private fun ChartLineSmallDefault(
    modifier: Modifier,
    default: ChartLineSmallState.Default,
    chartWidth: Dp?,
    componentWidth: Dp?,
    testTag: ChartLineSmallUDSTestTag
) {
    // Colors are resolved here and turned into ARGB ints below, because the chart library takes
    // Android color ints rather than Compose Colors.
    val lineColor = default.color.lineColor()
    val fillColor = default.color.fillColor()
    // The baseline uses the tertiary tint at half alpha, so it stays fainter than the data line.
    val baselineColor = UnifiedDesignSystemTheme.colors.tintTertiary.copy(alpha = 0.5f)

    // A null componentWidth becomes Dp.Unspecified, which leaves the row to wrap its content.
    Row(
        modifier = modifier
            .width(componentWidth ?: Dp.Unspecified)
            .testTag(testTag.container),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // remember keeps one factory lambda across recompositions. The one-time setup lives in the
        // factory, and per-state data is applied in update.
        val setupChart = remember {
            { _context: Context ->
                LineChart(_context).apply {
                    // Calls the top-level setupChart on the new chart. This turns off touch, axes,
                    // legend and description before any data is set.
                    setupChart(this)
                }
            }
        }

        // The update lambda replaces the chart's data set whenever it runs, so a new state
        // replaces the data rather than adding to it.
        AndroidView(
            factory = setupChart,
            modifier = Modifier
                .width(chartWidth ?: DEFAULT_CHART_WIDTH),
            update = { lineChart ->
                lineChart
                    .setupChartData(
                        chartEntries = default.chartEntries,
                        lineColor = lineColor.toArgb(),
                        fillColor = fillColor.toArgb(),
                        minYPosition = default.minYPosition,
                        showBaseline = default.showBaseline,
                        showFill = default.showFill,
                        lineMode = default.lineMode,
                        baselineColor = baselineColor.toArgb()
                    )
            }
        )

        // Growth uses the line color, so its tone matches the chart. The weight is only applied
        // when componentWidth is given, since a weight needs a bounded row to divide.
        RightSlot(
            modifier = Modifier.ifThen(componentWidth != null) { Modifier.weight(1f) },
            value = default.value,
            growth = default.growth,
            growthColor = default.color.lineColor(),
            testTag = testTag
        )
    }
}

@Composable
private fun ChartLineSmallEmpty(
    modifier: Modifier,
    empty: ChartLineSmallState.Empty,
    componentWidth: Dp?,
    testTag: ChartLineSmallUDSTestTag
) {
    // The Box takes the same fixed height as the loading state, so switching between these two
    // states keeps the vertical size.
    Box(
        modifier = modifier
            .width(componentWidth ?: Dp.Unspecified)
            .height(DEFAULT_CHART_HEIGHT)
            .testTag(testTag.container),
        contentAlignment = empty.alignment.contentAlignment,
    ) {
        // The message is clipped to two lines with an ellipsis, and the Box and text alignment
        // both come from empty.alignment.
        Text(
            text = empty.message,
            modifier = Modifier
                .testTag(testTag.emptyMessage),
            color = UnifiedDesignSystemTheme.colors.tintTertiary,
            textAlign = empty.alignment.textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = UnifiedDesignSystemTheme.typography.caption1Tight
        )
    }
}

@Composable
private fun ChartLineSmallLoading(
    modifier: Modifier,
    loading: ChartLineSmallState.Loading,
    chartWidth: Dp?,
    componentWidth: Dp?,
    testTag: ChartLineSmallUDSTestTag
) {
    Row(
        modifier = modifier
            .width(componentWidth ?: Dp.Unspecified)
            .height(DEFAULT_CHART_HEIGHT)
            .testTag(testTag.container),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Separate raw Lottie resources exist for dark and light themes, and the choice follows
        // the theme's isDark flag.
        val loadingAnimation = if (UnifiedDesignSystemTheme.colors.isDark)
            R.raw.line_chart_small_loading_dark else R.raw.line_chart_small_loading_light
        val loadingAnimationComposition: LottieCompositionResult =
            rememberLottieComposition(LottieCompositionSpec.RawRes(loadingAnimation))
        // With IterateForever and a clip that starts at frame 0, the animation loops from its
        // first frame until the composable leaves.
        val loadingAnimatable = animateLottieCompositionAsState(
            composition = loadingAnimationComposition.value,
            iterations = LottieConstants.IterateForever,
            clipSpec = LottieClipSpec.Frame(0)
        )

        // Overrides the color filter on the layers matched by the key path, so the animation takes
        // the theme's secondary tint.
        val loadingDynamicProperties = rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR_FILTER,
                value = SimpleColorFilter(UnifiedDesignSystemTheme.colors.tintSecondary.toArgb()),
                StringLookup.lookup(46758)
            )
        )

        // Progress is passed as a lambda, so the animated value is read when drawing rather than
        // during composition.
        LottieAnimation(
            composition = loadingAnimationComposition.value,
            progress = { loadingAnimatable.value },
            modifier = Modifier
                .width(chartWidth ?: DEFAULT_CHART_WIDTH)
                .fillMaxHeight(),
            dynamicProperties = loadingDynamicProperties
        )

        // Loading passes only a value, so no growth text appears under the skeleton.
        RightSlot(
            modifier = Modifier.ifThen(componentWidth != null) { Modifier.weight(1f) },
            value = loading.value,
            animateSkeletonWidth = true,
            testTag = testTag
        )
    }
}

@Composable
private fun RightSlot(
    modifier: Modifier,
    value: String? = null,
    growth: String? = null,
    growthColor: Color = Color.Unspecified,
    animateSkeletonWidth: Boolean = false,
    testTag: ChartLineSmallUDSTestTag
) {
    // When both texts are null, nothing is emitted, not even the spacer, and the chart stands
    // alone.
    if (value != null || growth != null) {
        // The caller's modifier is applied to this spacer. With a weight from a set
        // componentWidth, the spacer takes the free width and pushes the text column to the row's
        // end.
        Spacer(
            modifier = modifier
                .width(UnifiedDesignSystemTheme.spaces.padding_2_0)
        )

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {

            // The same style is given to textSkeleton and to Text, so the skeleton and the real
            // text share one type size.
            val textStyle = UnifiedDesignSystemTheme.typography.overline1

            if (value != null) {
                Text(
                    modifier = Modifier
                        .textSkeleton(
                            style = textStyle,
                        )
                        .testTag(testTag.value),
                    text = value,
                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                    style = textStyle
                )
            }

            if (growth != null) {
                Text(
                    modifier = Modifier
                        .textSkeleton(
                            style = textStyle,
                        )
                        .testTag(testTag.growth),
                    text = growth,
                    color = growthColor,
                    style = textStyle
                )
            }
        }
    }
}

/**
 * Setup the default [LineChart]
 * @param chart LineChart
 * @return LineChart
 */
private fun setupChart(chart: LineChart): LineChart {
    // Description and legend are turned off, because a chart this small has no room for labels.
    chart.description.isEnabled = false
    chart.legend?.isEnabled = false

    chart.setBackgroundColor(Color.Transparent.toArgb())
    // Highlight, drag, scale, markers and touch are all turned off, so the chart only displays
    // data and takes no gestures.
    chart.isHighlightPerDragEnabled = false
    chart.isHighlightPerTapEnabled = false

    chart.isDragEnabled = false
    chart.setScaleEnabled(false)
    chart.setDrawMarkers(false)

    chart.setTouchEnabled(false)

    // All three axes start off. setupChartData turns the left axis back on only to carry the
    // baseline limit line.
    chart.xAxis.isEnabled = false
    chart.axisLeft.isEnabled = false
    chart.axisRight.isEnabled = false

    // A zero minOffset removes the library's inner padding, so the line reaches the edges of the
    // small view.
    chart.minOffset = 0f

    return chart
}

/**
 * Setup the [LineDataSet] style and set it as the chart's data
 * @param lineColor Line and growth color
 * @param fillColor Fill color
 */
private fun LineChart.setupChartData(
    chartEntries: List<ChartEntry>,
    lineColor: Int,
    fillColor: Int,
    minYPosition: Float,
    showBaseline: Boolean,
    showFill: Boolean,
    lineMode: LineDataSet.Mode,
    baselineColor: Int?
) {
    // Each ChartEntry's x and y are copied into a library Entry. The data set label never shows,
    // because the legend is off.
    val chartDataSet = LineDataSet(chartEntries.map { Entry(it.x, it.y) }, StringLookup.lookup(46792))
    chartDataSet.let {
        it.setDrawIcons(false)

        // A transparent circle color and value text color hide the point markers and value labels,
        // leaving only the line.
        it.setDrawCircleHole(false)
        it.circleColor = Color.Transparent.toArgb()
        it.valueTextColor = Color.Transparent.toArgb()
        it.lineWidth = 1f

        it.mode = lineMode

        it.color = lineColor

        if (showFill) {
            it.setDrawFilled(true)
            it.fillColor = fillColor
            // The fill formatter returns minYPosition for every point, so the area is filled down
            // to that y. With minYPosition 0 and a point at 30, the fill spans 0 to 30.
            it.fillFormatter = IFillFormatter { _, _ ->
                minYPosition
            }
        }
    }

    // The baseline height is the midpoint between the highest entry and minYPosition. With a max y
    // of 80 and minYPosition 0, the dashed line sits at 40. An empty chartEntries list places it
    // at minYPosition.
    val axisLeft = axisLeft

    //using a crappy little formula to approximately answer the vertical position of the line
    val yEquivalent = ((chartEntries.maxOfOrNull { it.y } ?: minYPosition) + minYPosition) / 2

    // axisMinimum pins the bottom of the chart at minYPosition while the baseline shows. The axis
    // line, labels and grid are hidden, so only the limit line is drawn.
    if (showBaseline) {
        axisLeft.isEnabled = true
        axisLeft.setDrawAxisLine(false)
        axisLeft.setDrawLabels(false)
        axisLeft.setDrawGridLines(false)

        axisLeft.axisMinimum = minYPosition

        val baseline = LimitLine(yEquivalent, StringLookup.lookup(46792))
        baseline.let {
            it.lineWidth = 1f
            // Dashes are 10 on and 10 off, with a phase of 0.
            it.enableDashedLine(
                10f, 10f, 0f
            )
            // A null baselineColor falls back to transparent, which keeps the limit line in place
            // but hides it.
            it.lineColor = baselineColor ?: Color.Transparent.toArgb()
        }
        // update can run many times, and clearing the limit lines first keeps a single baseline
        // instead of adding one on every pass.
        axisLeft.removeAllLimitLines()
        axisLeft.addLimitLine(baseline)
    } else {
        axisLeft.isEnabled = false
    }

    val lineData = LineData(listOf(chartDataSet))

    // Assigning a new LineData replaces the previous data set as a whole.
    data = lineData
}

@Composable
@Preview("ChartLineSmallUDS default example")
internal fun ChartLineSmallUDSExample() {
    // One spacing value serves both as the outer padding and as the gap between the sample
    // components.
    val padding = UnifiedDesignSystemTheme.spaces.padding_2_0
    Column(
        modifier = Modifier.padding(padding),
        verticalArrangement = Arrangement.spacedBy(padding),
        horizontalAlignment = Alignment.Start
    ) {
        ChartLineSmallUDS(
            state = ChartLineSmallState.Default(
                chartEntries = List(20) { index ->
                    val y = index.toFloat()
                    // x is the index and y is a random value up to 100 times the index. The sample
                    // line therefore trends upward, from 0 at index 0 to at most 1900 at index 19.
                    ChartEntry(y, Random.nextFloat() * 100 * y)
                },
                value = StringLookup.lookup(46774),
                growth = StringLookup.lookup(46775)
            )
        )
        ChartLineSmallUDS(
            state = ChartLineSmallState.Default(
                chartEntries = List(20) { index ->
                    val y = index.toFloat()
                    ChartEntry(y, Random.nextFloat() * 100 * y)
                },
                color = ChartLineSmallColor.Negative,
                value = StringLookup.lookup(46776),
                growth = StringLookup.lookup(46777)
            )
        )
        ChartLineSmallUDS(
            state = ChartLineSmallState.Empty(message = StringLookup.lookup(46778))
        )
        ChartLineSmallUDS(
            state = ChartLineSmallState.Loading(value = StringLookup.lookup(46779))
        )
    }
}

@Composable
@Preview("ChartLineSmallUDS default example")
fun ChartLineSmallUDSPreview() {
    // The components read UnifiedDesignSystemTheme colors, spaces and typography, so the preview
    // wraps them in the theme.
    UnifiedDesignSystemTheme {
        ChartLineSmallUDSExample()
    }
}
