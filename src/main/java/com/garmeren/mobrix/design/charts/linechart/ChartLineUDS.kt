/*
 * Draws one or more line series in Compose by hosting an MPAndroidChart CombinedChart inside an
 * AndroidView. The public ChartLineUDS overloads turn a state object or loose parameters into a
 * call to ChartLineUDSInternal. That function resolves theme colors and builds one LineDataSet per
 * UDSChart, in list order. It also groups highlights by x value and hands everything to a factory
 * that creates the chart and an update block that reconfigures it. Both paths go through
 * setChartData, which sets up the axes, marker, listeners and data. Primary series are drawn
 * linear and secondary ones stepped. Selection callbacks get data set indices, which match
 * positions in udsCharts because sets are added in that order.
 */
package com.garmeren.mobrix.design.charts.linechart

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.MotionEvent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import com.garmeren.mobrix.design.charts.linechart.models.AxisParameters
import com.garmeren.mobrix.design.charts.linechart.models.ChartEntry
import com.garmeren.mobrix.design.charts.linechart.models.ChartProperties
import com.garmeren.mobrix.design.charts.linechart.models.HorizontalAxis
import com.garmeren.mobrix.design.charts.linechart.models.HorizontalAxisType
import com.garmeren.mobrix.design.charts.linechart.models.Labels
import com.garmeren.mobrix.design.charts.linechart.models.LineType
import com.garmeren.mobrix.design.charts.linechart.models.UDSChart
import com.garmeren.mobrix.design.charts.linechart.models.VerticalAxis
import com.garmeren.mobrix.design.charts.linechart.models.VerticalAxisPlacement
import com.garmeren.mobrix.design.charts.message.ChartMessage
import com.garmeren.mobrix.design.charts.message.ChartMessageLocalizer
import com.garmeren.mobrix.design.charts.message.ChartMessageUDS
import com.garmeren.mobrix.design.charts.util.textSize
import com.garmeren.mobrix.design.charts.util.getTypeface
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import java.text.NumberFormat
import ypncmcas.t

/**
 * Minimum width and height given to the chart view, applied before the caller's modifier.
 */
val MIN_CHART_SIZE = 200.dp
/**
 * Phase passed to the dash effect of grid lines, so each dash pattern starts at the beginning of a
 * dash.
 */
private const val DEFAULT_VERTICAL_OFFSET = 0f

@Composable
fun ChartLineUDSExample() {
    Column(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_3)) {
        ChartLineUDS(
            modifier = Modifier
                .fillMaxWidth(),
            state = LineChartUDSState.Default(
                udsCharts = listOf(
                    UDSChart.UDSChartPrimary(
                        listOf(
                            5f to 150f,
                            15f to 750f,
                            25f to 1000f,
                            35f to 600f
                        ).map { (x, y) -> ChartEntry(x, y) }
                    ),
                    UDSChart.UDSChartSecondary(
                        listOf(
                            10f to 150f,
                            20f to 800f,
                            30f to 600f
                        ).map { (x, y) -> ChartEntry(x, y) },
                        chartProperties = ChartProperties(
                            lineType = LineType.LineOnly(null)
                        )
                    ),
                ),
                enableInteractions = true
            )
        )
    }
}

/**
 * Deprecated overload taking a plain message string, which is wrapped as localized text. The
 * message is shown only when udsCharts is empty, because hasNoData is derived from that.
 * Interactions default to on when either the global callback or any chart's onValueSelect is
 * present.
 */
@Composable
@Deprecated(
    "Replaced with [ChartLineUDS]",
    ReplaceWith(
        expression = "ChartLineUDS(" +
                "modifier=modifier, " +
                "state=LineChartUDSState.Default(" +
                "udsCharts=udsCharts, " +
                "horizontalAxis=horizontalAxis, " +
                "verticalAxisLeft=verticalAxisLeft, " +
                "verticalAxisRight=verticalAxisRight, " +
                "onChartValueSelected=onChartValueSelected, " +
                "enableInteractions=enableInteractions" +
                "), " +
                "testTag=testTag" +
                ")",
    )
)
fun ChartLineUDS(
    udsCharts: List<UDSChart>,
    modifier: Modifier = Modifier,
    horizontalAxis: HorizontalAxis = HorizontalAxis(),
    verticalAxisLeft: VerticalAxis? = VerticalAxis(),
    verticalAxisRight: VerticalAxis? = null,
    onChartValueSelected: ((Float?) -> Unit)? = null,
    enableInteractions: Boolean = onChartValueSelected != null || udsCharts.any { it.chartProperties.onValueSelect != null },
    noDataMessage: String?,
    testTag: String = t.a(63593)
) {
    // With an empty udsCharts, setLineData yields an empty LineData and the overlay message, if
    // given, is the only content. A null selectedLineIndex keeps every line in its own color.
    ChartLineUDSInternal(
        horizontalAxis = horizontalAxis,
        verticalAxisLeft = verticalAxisLeft,
        verticalAxisRight = verticalAxisRight,
        chartMessage = noDataMessage?.let {
            // No overlay is built when noDataMessage is null, so an empty chart then shows nothing
            // over the plot.
            ChartMessage(
                localizer = ChartMessageLocalizer(Localizer.Text(it))
            )
        },
        udsCharts = udsCharts,
        enableInteractions = enableInteractions,
        onChartValueSelected = onChartValueSelected,
        testTag = ChartLineUDSTestTags(testTag),
        hasNoData = udsCharts.isEmpty(),
        modifier = modifier,
        selectedLineIndex = null,
        startWithYAnimated = false,
    )
}

/**
 * Deprecated overload that takes a ready ChartMessage and test tags instead of a string; otherwise
 * it behaves like the one above.
 */
@Composable
@Deprecated(
    "Use line chart with state",
    ReplaceWith(
        expression = "ChartLineUDS(" +
                "modifier=modifier, " +
                "state=LineChartUDSState.Default(" +
                "udsCharts=udsCharts, " +
                "horizontalAxis=horizontalAxis, " +
                "verticalAxisLeft=verticalAxisLeft, " +
                "verticalAxisRight=verticalAxisRight, " +
                "onChartValueSelected=onChartValueSelected, " +
                "enableInteractions=enableInteractions" +
                "), " +
                "testTag=testTag" +
                ")",
    )
)
fun ChartLineUDS(
    udsCharts: List<UDSChart>,
    modifier: Modifier = Modifier,
    horizontalAxis: HorizontalAxis = HorizontalAxis(),
    verticalAxisLeft: VerticalAxis? = VerticalAxis(),
    verticalAxisRight: VerticalAxis? = null,
    onChartValueSelected: ((Float?) -> Unit)? = null,
    enableInteractions: Boolean = onChartValueSelected != null || udsCharts.any { it.chartProperties.onValueSelect != null },
    message: ChartMessage? = null,
    testTag: ChartLineUDSTestTags = ChartLineUDSTestTags(),
) {
    ChartLineUDSInternal(
        horizontalAxis = horizontalAxis,
        verticalAxisLeft = verticalAxisLeft,
        verticalAxisRight = verticalAxisRight,
        chartMessage = message,
        udsCharts = udsCharts,
        enableInteractions = enableInteractions,
        onChartValueSelected = onChartValueSelected,
        testTag = testTag,
        hasNoData = udsCharts.isEmpty(),
        modifier = modifier,
        selectedLineIndex = null,
        startWithYAnimated = false,
    )
}

/**
 * State-based entry point that picks a rendering per LineChartUDSState subtype; the default state
 * has no series, so the chart starts empty without a message.
 */
@Composable
fun ChartLineUDS(
    modifier: Modifier = Modifier,
    state: LineChartUDSState = LineChartUDSState.Default(udsCharts = emptyList()),
    testTag: ChartLineUDSTestTags = ChartLineUDSTestTags(),
) {
    // Read here in composable scope; only the Empty branch uses it, as the placeholder line color.
    val defaultColor =
        UnifiedDesignSystemTheme.colors.infographic.infographicStateEmpty

    // In Default the state's callback is wrapped so it only ever receives a non-null x, and
    // deselection is not forwarded. In Empty a fixed placeholder line is drawn in the empty-state
    // color, with no vertical axes, no horizontal labels, interactions off and the message
    // overlaid. Because hasNoData is true, setLineData forces the placeholder color and the lower
    // gradient opacity. Loading draws an animation instead of a chart.
    when (state) {
        is LineChartUDSState.Default ->
            ChartLineUDSInternal(
                horizontalAxis = state.horizontalAxis,
                verticalAxisLeft = state.verticalAxisLeft,
                verticalAxisRight = state.verticalAxisRight,
                chartMessage = null,
                udsCharts = state.udsCharts,
                enableInteractions = state.enableInteractions,
                onChartValueSelected = state.onChartValueSelected?.let { select -> { x: Float? -> x?.let(select) } },
                testTag = testTag,
                hasNoData = false,
                modifier = modifier,
                selectedLineIndex = state.selectedLineIndex,
                startWithYAnimated = state.startWithYAnimated,
            )

        is LineChartUDSState.Empty ->
            ChartLineUDSInternal(
                horizontalAxis = HorizontalAxis(
                    AxisParameters(Labels.NoneLabels, false, true)
                ),
                verticalAxisLeft = null,
                verticalAxisRight = null,
                chartMessage = state.chartMessage,
                udsCharts = listOf(
                    UDSChart.UDSChartPrimary(
                        randomDataForNoDataState(),
                        ChartProperties(
                            lineType = LineType.LineOnly(defaultColor)
                        )
                    )
                ),
                enableInteractions = false,
                onChartValueSelected = {},
                testTag = testTag,
                hasNoData = true,
                modifier = modifier,
                selectedLineIndex = null,
                startWithYAnimated = false,
            )

        is LineChartUDSState.Loading ->
            LineChartLottie(modifier = modifier)
    }
}

/**
 * Prepares everything the chart view needs on each recomposition and hosts it. The factory builds
 * the view once; the update block reapplies data, axes and listeners to the same view on each
 * recomposition with the values computed in that pass.
 */
@Composable
fun ChartLineUDSInternal(
    horizontalAxis: HorizontalAxis,
    verticalAxisLeft: VerticalAxis?,
    verticalAxisRight: VerticalAxis?,
    chartMessage: ChartMessage?,
    udsCharts: List<UDSChart>,
    enableInteractions: Boolean,
    onChartValueSelected: ((Float?) -> Unit)?,
    testTag: ChartLineUDSTestTags,
    hasNoData: Boolean,
    modifier: Modifier,
    selectedLineIndex: Int?,
    startWithYAnimated: Boolean,
) {
    val context = LocalContext.current

    // Initializes MPAndroidChart's Utils with this context before any chart object is created or
    // any dp value is converted; it runs again on each recomposition.
    Utils.init(context)

    // The horizontal axis always gets colors; unspecified ones fall back to theme colors.
    val horizontalAxisColor =
        getColorOrDefaultAxisColor(horizontalAxis.axisParameters.axisColor)
    val horizontalAxisLabelColor =
        getColorOrDefaultAxisLabelColor(horizontalAxis.axisParameters.labelColor)

    // Vertical axis colors stay null when that axis is absent. setVerticalAxis skips styling
    // unless both its axis color and label color are non-null.
    val verticalAxisLeftColor = verticalAxisLeft
        ?.axisParameters?.axisColor
        ?.let { getColorOrDefaultAxisColor(it) }

    val verticalAxisLeftLabelColor = verticalAxisLeft
        ?.axisParameters?.labelColor
        ?.let { getColorOrDefaultAxisLabelColor(it) }

    val verticalAxisRightColor = verticalAxisRight
        ?.axisParameters?.axisColor
        ?.let { getColorOrDefaultAxisColor(it) }

    val verticalAxisRightLabelColor = verticalAxisRight
        ?.axisParameters?.labelColor
        ?.let { getColorOrDefaultAxisLabelColor(it) }

    // Used as the vertical highlight line color of every data set.
    val defaultColor = UnifiedDesignSystemTheme.colors.solidDanger

    // Data sets without an explicit placement follow the right axis only when it is the sole
    // vertical axis. Otherwise they follow the left, including when neither axis is shown, as in
    // the Empty state.
    val axisDependency = if (verticalAxisLeft == null && verticalAxisRight != null)
        YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT

    // Rebuilt on every recomposition, so changes to udsCharts reach the view through the update
    // block.
    val data = run {
        val data = CombinedData()
        val lineData = setLineData(
            hasNoData,
            udsCharts,
            selectedLineIndex,
            defaultColor,
            axisDependency
        )
        // Only linear (primary) sets are changed; stepped sets pass through untouched.
        lineData.dataSets.forEach { set ->
            smoothLine(set)
        }
        data.setData(lineData)
        data
    }

    // Highlight groups per x value, used by the selection listener to highlight every line at the
    // touched x together.
    val dataPerXValue = remember(udsCharts.toTypedArray()) {
        prepareInteractionValues(enableInteractions, data)
    }

    // Receives (data set index, entry) pairs for one selection, or null when the selection is
    // cleared. The global callback gets one x and each chart's own onValueSelect gets its entry.
    // Per-chart callbacks are not called on null. Indices address udsCharts directly because data
    // sets are added in the same order.
    val onChartValueSelectedPerDataSetIndex: (List<Pair<Int, ChartEntry>>?) -> Unit = { values ->
        if (onChartValueSelected != null) {
            // Pairs from one highlight group share the same x, since groups are keyed by x and
            // step highlights reuse it; values null yields null here.
            val firstEntryX = values?.first()?.second?.x
            onChartValueSelected.invoke(firstEntryX)
        }

        values?.forEach { (index, entry) ->
            udsCharts[index].chartProperties.onValueSelect?.invoke(entry)
        }
    }

    // Color, text size in pixels (12 sp through the current density) and font handed to
    // LabelMaxMin, which the chart's onDraw passes to drawLineMaxMin.
    val isHighlightedColor = UnifiedDesignSystemTheme.colors.surfaceModal.toArgb()
    val labelSize = with(LocalDensity.current) { 12.sp.toPx() }
    val labelFont =
        ResourcesCompat.getFont(
            LocalContext.current,
            com.garmeren.mobrix.design.R.font.amalia_regular
        )

    val labelMaxMin = LabelMaxMin(isHighlightedColor, 230, labelSize, labelFont)

    // One element per chart in list order, read when called rather than now. The onDraw override
    // keeps the pair given to the factory, while setChartData gets getMaxMin again on each update.
    val getMaxMin = { udsCharts.map { it.chartProperties.lineMaxMin } }
    val getNumberFormat = { udsCharts.map { it.chartProperties.numberFormat } }

    // Remembered per startWithYAnimated value. Only the factory reads it, and the update always
    // passes false, so the Y animation can only run when the view is first created.
    val shouldAnimateY by remember(startWithYAnimated) { mutableStateOf(startWithYAnimated) }

    ConstraintLayout {
        // The chart and the optional message are laid out as two references so the message can be
        // centered over the chart.
        val (background, emptyMessage) = createRefs()

        // Min size and test tag come before the caller's modifier, so the caller's size modifiers
        // act on top of the 200 dp minimum.
        AndroidView(
            modifier = Modifier
                .constrainAs(background) {}
                .defaultMinSize(
                    minWidth = MIN_CHART_SIZE,
                    minHeight = MIN_CHART_SIZE
                )
                .testTag(testTag.background)
                .then(modifier),
            factory = {
                setChart(
                    context = it,
                    horizontalAxis = horizontalAxis,
                    verticalAxisLeft = verticalAxisLeft,
                    verticalAxisRight = verticalAxisRight,
                    data = data,
                    horizontalAxisColor = horizontalAxisColor,
                    horizontalAxisLabelColor = horizontalAxisLabelColor,
                    verticalAxisLeftColor = verticalAxisLeftColor,
                    verticalAxisLeftLabelColor = verticalAxisLeftLabelColor,
                    verticalAxisRightColor = verticalAxisRightColor,
                    verticalAxisRightLabelColor = verticalAxisRightLabelColor,
                    onChartValueSelectedPerDataSetIndex = onChartValueSelectedPerDataSetIndex,
                    enableInteractions = enableInteractions,
                    dataPerXValue = dataPerXValue,
                    labelMaxMin = labelMaxMin,
                    getMaxMin = getMaxMin,
                    getNumberFormat = getNumberFormat,
                    shouldAnimateY = shouldAnimateY,
                )
            },
            update = {
                it.setChartData(
                    horizontalAxisValue = horizontalAxis,
                    verticalAxisLeft = verticalAxisLeft,
                    verticalAxisRight = verticalAxisRight,
                    data = data,
                    horizontalAxisColor = horizontalAxisColor,
                    horizontalAxisLabelColor = horizontalAxisLabelColor,
                    verticalAxisLeftColor = verticalAxisLeftColor,
                    verticalAxisLeftLabelColor = verticalAxisLeftLabelColor,
                    verticalAxisRightColor = verticalAxisRightColor,
                    verticalAxisRightLabelColor = verticalAxisRightLabelColor,
                    onChartValueSelectedPerDataSetIndex = onChartValueSelectedPerDataSetIndex,
                    enableInteractions = enableInteractions,
                    dataPerXValue = dataPerXValue,
                    getMaxMin = getMaxMin,
                    shouldAnimateY = false,
                )
            }
        )

        // The overlay needs both flags. A message passed with data present is ignored, and an
        // empty chart without a message shows only the plot.
        if (hasNoData && chartMessage != null) {
            // Linked to all four edges of the chart, so the box is centered on it, with horizontal
            // padding keeping text off the edges.
            Box(
                modifier = Modifier
                    .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_4)
                    .constrainAs(emptyMessage) {
                        top.linkTo(background.top)
                        start.linkTo(background.start)
                        end.linkTo(background.end)
                        bottom.linkTo(background.bottom)
                    },
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false
            ) {
                ChartMessageUDS(
                    style = chartMessage.style,
                    localizer = chartMessage.localizer,
                    tags = chartMessage.testTag,
                )
            }
        }
    }
}

/**
 * Fixed series of 36 points at x 0 to 35, used as the placeholder line in the Empty state; the
 * values never change, so the placeholder looks the same on every call.
 */
private fun randomDataForNoDataState(): List<ChartEntry> = listOf(
    ChartEntry(0.0f, 10.0f),
    ChartEntry(1.0f, 11.0f),
    ChartEntry(2.0f, 9.0f),
    ChartEntry(3.0f, 13.0f),
    ChartEntry(4.0f, 12.0f),
    ChartEntry(5.0f, 15.0f),
    ChartEntry(6.0f, 14.0f),
    ChartEntry(7.0f, 17.0f),
    ChartEntry(8.0f, 16.0f),
    ChartEntry(9.0f, 15.0f),
    ChartEntry(10.0f, 18.0f),
    ChartEntry(11.0f, 21.0f),
    ChartEntry(12.0f, 20.0f),
    ChartEntry(13.0f, 24.0f),
    ChartEntry(14.0f, 23.0f),
    ChartEntry(15.0f, 25.0f),
    ChartEntry(16.0f, 24.0f),
    ChartEntry(17.0f, 27.0f),
    ChartEntry(18.0f, 26.0f),
    ChartEntry(19.0f, 29.0f),
    ChartEntry(20.0f, 27.0f),
    ChartEntry(21.0f, 32.0f),
    ChartEntry(22.0f, 31.0f),
    ChartEntry(23.0f, 32.0f),
    ChartEntry(24.0f, 30.0f),
    ChartEntry(25.0f, 34.0f),
    ChartEntry(26.0f, 30.0f),
    ChartEntry(27.0f, 32.0f),
    ChartEntry(28.0f, 29.0f),
    ChartEntry(29.0f, 30.0f),
    ChartEntry(30.0f, 27.0f),
    ChartEntry(31.0f, 26.0f),
    ChartEntry(32.0f, 28.0f),
    ChartEntry(33.0f, 25.0f),
    ChartEntry(34.0f, 26.0f),
    ChartEntry(35.0f, 24.0f),
)

/**
 * For linear sets, attaches a round icon to every interior entry, but not to the first or last.
 * The icon's radius is half the line width and it uses the line color, so it covers the joints
 * between segments. Example: lineWidth 3 gives radius 1.5 on entries 1 to n-2. With two entries
 * the range 1 until 1 is empty and nothing changes.
 */
private fun smoothLine(dataSet: ILineDataSet) {
    if (dataSet.mode == LineDataSet.Mode.LINEAR) {
        val dot = IconDot(
            dotRadius = dataSet.lineWidth / 2f,
            dotColor = dataSet.color
        )

        if (dataSet.entryCount > 1) {
            for (i in 1 until dataSet.entryCount - 1) {
                val entryForIndex = dataSet.getEntryForIndex(i)
                entryForIndex.icon = dot
            }
        }
    }
}

/**
 * Builds, for each x where a highlightable line has an entry, the list of highlights to show
 * together. It returns empty when interactions are off or there is at most one data set. In that
 * case the listener reports only the library's own single highlight.
 */
private fun prepareInteractionValues(
    enableInteractions: Boolean,
    data: CombinedData
): Map<Float, List<Highlight>> =
    if (!enableInteractions || data.dataSetCount <= 1)
        /**
         * An empty map makes dataPerXValue lookups miss, so onValueSelected falls back to the
         * highlight passed in.
         */
        emptyMap()
    else {
        // Highlights of all highlightable lines, grouped by their x value
        val highlightsPerX = data.dataSets
            .asSequence()
            .mapIndexed { index, set -> index to set }
            .filter { it.second.isHighlightEnabled }
            .mapNotNull { (index, set) ->
                (set as? LineDataSet)?.values?.map { entry ->
                    Highlight(entry.x, entry.y, index).apply { dataIndex = 0 }
                }
            }
            .flatten()
            .groupBy { highlight -> highlight.x }

        // Entries of every stepped line sorted by x, keyed by data set index
        val allStepPlots = data.dataSets
            .mapIndexed { index, set -> index to set }
            .filter { (it.second as? LineDataSet)?.mode == LineDataSet.Mode.STEPPED }
            .associate { (index, set) ->
                index to (0 until set.entryCount)
                    .map { set.getEntryForIndex(it) }
                    .associateBy { it.x }
                    .toSortedMap()
            }

        // Adds, for each stepped set, the step in force at x, which is the entry with the greatest
        // x not above it. No step is added if x lies before the first step, or beyond the last
        // step. With the sample data (primary 5, 15, 25, 35; stepped 10, 20, 30): x 5 gets none, x
        // 15 gets the 150 step, x 25 the 800 step, and x 35 none, since 30 is the last key and is
        // not 35.
        highlightsPerX.mapValues { (x, highlights) ->
            highlights + allStepPlots.mapNotNull { (index, stepPlot) ->
                val keys = stepPlot.keys
                // Keys come from a sorted map, so the last key not above x is the step in force.
                // Duplicate x values in a stepped set keep only the later entry, from associateBy.
                val stepX = keys.lastOrNull { it <= x }
                if (stepX != null) {
                    val stepPlotEntry = stepPlot[stepX]
                    // The last step counts only on an exact x match, so the stepped line is not
                    // read past its final point.
                    if ((stepX != keys.last() || stepX == x) && stepPlotEntry != null) {
                        // Carries the touched group's x, not the step's own x, with the step's y,
                        // its data set index, data index 0, the step entry and the set's axis
                        // side. The callback therefore pairs the primary x with the step value.
                        AdditionalHighlight(
                            x,
                            stepPlotEntry.y,
                            index,
                            0,
                            stepPlotEntry,
                            data.dataSets[index].axisDependency
                        )
                    } else null
                } else null
            }
        }
    }

/**
 * Creates the chart view as an anonymous CombinedChart whose onDraw draws the chart first and then
 * the max-min labels on top. It applies the initial configuration through setChartData and returns
 * the configured view. Called once per AndroidView, from its factory.
 */
private fun setChart(
    context: Context,
    horizontalAxis: HorizontalAxis,
    verticalAxisLeft: VerticalAxis?,
    verticalAxisRight: VerticalAxis?,
    data: CombinedData,
    horizontalAxisColor: Color,
    horizontalAxisLabelColor: Color,
    verticalAxisLeftColor: Color?,
    verticalAxisLeftLabelColor: Color?,
    verticalAxisRightColor: Color?,
    verticalAxisRightLabelColor: Color?,
    onChartValueSelectedPerDataSetIndex: ((List<Pair<Int, ChartEntry>>?) -> Unit)?,
    enableInteractions: Boolean,
    dataPerXValue: Map<Float, List<Highlight>>,
    labelMaxMin: LabelMaxMin,
    getMaxMin: () -> List<LineMaxMin?>,
    getNumberFormat: () -> List<NumberFormat?>,
    shouldAnimateY: Boolean,
) =
    object : CombinedChart(context) {
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Runs after super.onDraw so the labels paint over lines and axes. The lists come from
            // the lambdas captured at creation.
            drawLineMaxMin(canvas, labelMaxMin, getMaxMin(), getNumberFormat())
        }
    }.apply {
        setChartData(
            horizontalAxisValue = horizontalAxis,
            verticalAxisLeft = verticalAxisLeft,
            verticalAxisRight = verticalAxisRight,
            data = data,
            horizontalAxisColor = horizontalAxisColor,
            horizontalAxisLabelColor = horizontalAxisLabelColor,
            verticalAxisLeftColor = verticalAxisLeftColor,
            verticalAxisLeftLabelColor = verticalAxisLeftLabelColor,
            verticalAxisRightColor = verticalAxisRightColor,
            verticalAxisRightLabelColor = verticalAxisRightLabelColor,
            onChartValueSelectedPerDataSetIndex = onChartValueSelectedPerDataSetIndex,
            enableInteractions = enableInteractions,
            dataPerXValue = dataPerXValue,
            getMaxMin = getMaxMin,
            shouldAnimateY = shouldAnimateY
        )
    }

/**
 * Applies the full configuration to a chart, both at creation and on every update of the same
 * view. Order matters here. Both Y axes are switched off first and re-enabled only for a non-null
 * VerticalAxis, so an axis removed in a later update disappears. Data is assigned after all axes
 * are set, so the library's range recalculation on assignment sees their limits.
 */
private fun CombinedChart.setChartData(
    horizontalAxisValue: HorizontalAxis,
    verticalAxisLeft: VerticalAxis?,
    verticalAxisRight: VerticalAxis?,
    data: CombinedData,
    horizontalAxisColor: Color,
    horizontalAxisLabelColor: Color,
    verticalAxisLeftColor: Color?,
    verticalAxisLeftLabelColor: Color?,
    verticalAxisRightColor: Color?,
    verticalAxisRightLabelColor: Color?,
    onChartValueSelectedPerDataSetIndex: ((List<Pair<Int, ChartEntry>>?) -> Unit)?,
    enableInteractions: Boolean,
    dataPerXValue: Map<Float, List<Highlight>>,
    getMaxMin: () -> List<LineMaxMin?>,
    shouldAnimateY: Boolean
) {
    // Extra space above and below the plot, which the library treats as dp.
    extraBottomOffset = 10f
    extraTopOffset = 10f
    axisLeft.isEnabled = false
    axisRight.isEnabled = false

    // The X axis grid color comes from the left vertical axis color, or the right one, or stays as
    // is. Each axis's grid lines take the color of the perpendicular axis.
    setHorizontalAxis(
        horizontalAxis = horizontalAxisValue,
        context = context,
        verticalAxisColor = verticalAxisLeftColor ?: verticalAxisRightColor,
        horizontalAxisLabelColor = horizontalAxisLabelColor,
        horizontalAxisColor = horizontalAxisColor
    )

    // Radii of 3 and 4.5 dp are converted by screen density; at 480 dpi they become 9 and 13.5 px.
    val marker = if (enableInteractions) {
        MarkerDot(
            innerRadiusPixel = convertDpToPixel(3.0f, context),
            outerRadiusPixel = convertDpToPixel(4.5f, context)
        )
    } else null
    // Common settings such as touch, drag, marker and animation, applied on every call.
    setChart(
        combinedChart = this,
        enableInteractions = enableInteractions,
        shouldAnimateY = shouldAnimateY,
        markerDot = marker
    )

    // Listeners are attached only while interactions are on; selection itself comes from dragging,
    // since highlight per tap is off.
    if (enableInteractions) {
        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Lookup is by exact float x. A hit replaces the library's single highlight with
                // the whole group. highlightValues does not call this listener again.
                val highlights = dataPerXValue[e.x]
                if (highlights != null) highlightValues(highlights.toTypedArray())

                if (onChartValueSelectedPerDataSetIndex != null) {
                    // Pair every highlighted entry with the index of its data set
                    val dataSets = highlights ?: listOf(h)
                    // Without a group, only the touched highlight is reported. For step highlights
                    // the pair holds the touched x and the step's y.
                    dataSets.map { highlight ->
                        highlight.dataSetIndex to ChartEntry(highlight.x, highlight.y)
                    }.let { onChartValueSelectedPerDataSetIndex(it) }
                }
            }

            override fun onNothingSelected() {
                // Clears highlights and reports null, so the global callback sees deselection.
                highlightValues(emptyArray())
                onChartValueSelectedPerDataSetIndex?.invoke(null)
            }
        })
        setOnChartGestureListener(object : OnChartGestureListener {
            override fun onChartGestureStart(
                e: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
                // On touch down, unless the previous gesture was a fling, the parent is asked not
                // to intercept touches. A scrolling container then does not take over the drag
                // used for highlighting.
                if (e?.action == MotionEvent.ACTION_DOWN && lastPerformedGesture != ChartTouchListener.ChartGesture.FLING) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            override fun onChartFling(
                me1: MotionEvent?,
                me2: MotionEvent?,
                velocityX: Float,
                velocityY: Float,
            ) {
            }

            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
            }

            override fun onChartSingleTapped(me: MotionEvent?) {
            }

            override fun onChartDoubleTapped(me: MotionEvent?) {
            }

            override fun onChartLongPressed(me: MotionEvent?) {
            }

            override fun onChartGestureEnd(
                me: MotionEvent?,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
                // When the gesture ends, the parent may intercept again and highlights are cleared
                // with null reported. A highlight is therefore visible only while the finger is
                // down.
                parent.requestDisallowInterceptTouchEvent(false)
                highlightValues(emptyArray())
                onChartValueSelectedPerDataSetIndex?.invoke(null)
            }

            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
            }
        })
    }

    if (verticalAxisLeft != null) {
        axisLeft.isEnabled = true

        setVerticalAxis(
            verticalAxis = verticalAxisLeft,
            context = context,
            horizontalAxisColor = horizontalAxisColor,
            axisColor = verticalAxisLeftColor,
            axisLabelColor = verticalAxisLeftLabelColor,
            axis = axisLeft,
        )
        // With only the left axis present and at least one max-min setting, the right axis gets
        // the left axis's limits, grid color and labels but stays disabled. The right colors are
        // null here, so styling is skipped for it.
        if (verticalAxisRight == null && getMaxMin().filterNotNull().isNotEmpty()) {
            setVerticalAxis(
                verticalAxis = verticalAxisLeft,
                context = context,
                horizontalAxisColor = horizontalAxisColor,
                axisColor = verticalAxisRightColor,
                axisLabelColor = verticalAxisRightLabelColor,
                axis = axisRight,
            )
            axisRight.isEnabled = false
        }
    }

    if (verticalAxisRight != null) {
        // Configured after the left axis, so when both exist each gets its own parameters.
        axisRight.isEnabled = true

        setVerticalAxis(
            verticalAxis = verticalAxisRight,
            context = context,
            horizontalAxisColor = horizontalAxisColor,
            axisColor = verticalAxisRightColor,
            axisLabelColor = verticalAxisRightLabelColor,
            axis = axisRight,
        )
    }

    // Assigned after the axes are set up; the highlighter and invalidate follow so the next draw
    // uses the new data.
    this.data = data
    setHighlighter(XAxisRelatedChartHighlighter(this))
    invalidate()
}

/**
 * Converts by densityDpi relative to the 160 dpi baseline, e.g. 3 dp at 240 dpi gives 4.5 px.
 */
private fun convertDpToPixel(dp: Float, context: Context): Float {
    val resources = context.resources
    val metrics = resources.displayMetrics
    val px = dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    return px
}

/**
 * Applies one VerticalAxis to a library Y axis. Limits, grid color and labels are always set, but
 * lines, fonts and colors only when both colors are known. Grid lines drawn by the Y axis take the
 * horizontal axis color.
 */
private fun setVerticalAxis(
    verticalAxis: VerticalAxis,
    context: Context,
    horizontalAxisColor: Color?,
    axisColor: Color?,
    axisLabelColor: Color?,
    axis: YAxis,
) {
    if (axisColor != null && axisLabelColor != null) {
        axis.customiseAxis(
            axisParameters = verticalAxis.axisParameters,
            context = context,
            axisColor = axisColor,
            labelColor = axisLabelColor,
        )
    }
    axis.setAxisMaxMin(verticalAxis.axisParameters)

    horizontalAxisColor?.let { axis.gridColor = it.toArgb() }
    setLabels(verticalAxis.axisParameters.labels, axis)
}

/**
 * Configures the X axis position, limits, styling and labels in that order. setLabels runs last,
 * so its label count wins over numberOfEntriesToShow when both are positive. The X grid lines take
 * the vertical axis color.
 */
private fun CombinedChart.setHorizontalAxis(
    horizontalAxis: HorizontalAxis,
    context: Context,
    verticalAxisColor: Color?,
    horizontalAxisLabelColor: Color,
    horizontalAxisColor: Color,
) {
    xAxis.apply {
        // Only two placements exist, so every HorizontalAxisType maps to top or bottom.
        position = when (horizontalAxis.horizontalAxisType) {
            HorizontalAxisType.Top -> XAxis.XAxisPosition.TOP
            HorizontalAxisType.Bottom -> XAxis.XAxisPosition.BOTTOM
        }

        val axisParameters = horizontalAxis.axisParameters

        setAxisMaxMin(axisParameters)
        customiseAxis(
            axisParameters = axisParameters,
            context = context,
            axisColor = horizontalAxisColor,
            labelColor = horizontalAxisLabelColor
        )
        setLabels(axisParameters.labels, this)


        // Keeps the first and last labels inside the chart when showTrailingLeftRight is true.
        setAvoidFirstLastClipping(horizontalAxis.showTrailingLeftRight)
        verticalAxisColor?.let { gridColor = it.toArgb() }
    }

    // Use custom X-axis only if showGrid = true
    if (horizontalAxis.axisParameters.showGrid) {
        // The renderer is replaced only when showGrid is true and is built from the chart's
        // current viewport handler and transformer.
        setXAxisRenderer(CustomXAxisRenderer(viewPortHandler, xAxis, rendererXAxis.transformer))
    }
}

/**
 * Sets only the bounds that are given; a null bound leaves the axis's existing setting in place.
 */
private fun AxisBase.setAxisMaxMin(axisParameters: AxisParameters) {
    if (axisParameters.max != null) {
        axisMaximum = axisParameters.max
    }
    if (axisParameters.min != null) {
        axisMinimum = axisParameters.min
    }
}

/**
 * Applies shared styling to either axis. The label count is forced to exactly
 * numberOfEntriesToShow only when it is positive. Grid lines, when shown, are dashed 20 on and 20
 * off.
 */
private fun AxisBase.customiseAxis(
    axisParameters: AxisParameters,
    context: Context,
    axisColor: Color,
    labelColor: Color,
) {
    setDrawAxisLine(axisParameters.showAxisLine)
    setTextColor(labelColor.toArgb())
    // The font is loaded from the resource in labelFont each time the axis is styled.
    typeface = ResourcesCompat.getFont(context, axisParameters.labelFont)
    if (axisParameters.numberOfEntriesToShow > 0) {
        setLabelCount(axisParameters.numberOfEntriesToShow, true)
    }
    setAxisLineColor(axisColor.toArgb())
    textSize = axisParameters.labelTextSize
    setDrawGridLines(axisParameters.showGrid)
    if (axisParameters.showGrid) {
        setGridDashedLine(DashPathEffect(floatArrayOf(20f, 20f), DEFAULT_VERTICAL_OFFSET))
    }
}

/**
 * Null labels leave the axis's label drawing and formatter untouched. Any non-null Labels turns
 * label drawing on, may force a label count, swaps in the matching formatter and puts grid lines
 * behind the data.
 */
private fun setLabels(labels: Labels?, axis: AxisBase) {
    if (labels != null) {
        axis.setDrawLabels(true)

        if (labels.numberOfLabelsToShow > 0) {
            axis.setLabelCount(labels.numberOfLabelsToShow, true)
        }
        when (labels) {
            is Labels.ValueLabels -> axis.createLabelOnValue(labels)
            is Labels.IntervalLabels -> axis.createLabelsOnInterval(labels)
            is Labels.ValueLabelLambda -> axis.createLabelOnValue(labels.lambda)
            Labels.NoneLabels -> axis.none()
            // Keeps whatever formatter the axis already has.
            Labels.DefaultLabels -> {/* Do nothing */
            }
        }

        axis.setDrawGridLinesBehindData(true)
    }
}

/**
 * Centers labels between axis steps. Each value is labeled by the first interval that contains it,
 * so overlapping intervals resolve to the earlier one. A value in no interval prints as its float,
 * e.g. 15.0.
 */
private fun AxisBase.createLabelsOnInterval(labels: Labels.IntervalLabels) {
    setCenterAxisLabels(true)
    valueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            val intervalLabel = labels.labelInterval.firstOrNull { value in it.value }
            return intervalLabel?.label ?: value.toString()
        }
    }
}

/**
 * Labels only exact float values; a duplicate value keeps the last label in the list. For example,
 * with 2.0 labeled, an axis value of 2.0 shows that label and 2.5 shows 2.5.
 */
private fun AxisBase.createLabelOnValue(labels: Labels.ValueLabels) {
    val labelValue = HashMap<Float?, String?>()
    for (value in labels.labelValue) {
        labelValue[value.value] = value.label
    }
    setCenterAxisLabels(false)
    valueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(f: Float): String {
            return labelValue[f] ?: f.toString()
        }
    }
}

/**
 * Every axis value goes through the caller's lambda, with labels aligned to the steps rather than
 * centered.
 */
private fun AxisBase.createLabelOnValue(lambda: (Float) -> String) {
    setCenterAxisLabels(false)
    valueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String = lambda(value)
    }
}

/**
 * Every value gets the same fixed string, so the axis shows no per-value text.
 */
private fun AxisBase.none() {
    valueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String = t.a(13751)
    }
}

/**
 * Sets common chart configurations for a [CombinedChart]
 */
private fun setChart(
    combinedChart: CombinedChart,
    enableInteractions: Boolean,
    shouldAnimateY: Boolean,
    markerDot: IMarker?
) {
    // Auto scaling stays off so the Y range does not follow the visible window. Markers are drawn
    // and drag highlighting works only with interactions. Zoom and pinch are off, so the chart
    // always shows its full range.
    combinedChart.apply {
        isAutoScaleMinMaxEnabled = false
        description.isEnabled = false
        isHighlightPerTapEnabled = false
        isHighlightPerDragEnabled = enableInteractions
        marker = markerDot
        setDrawMarkers(enableInteractions)

        if (shouldAnimateY) {
            // Only the factory passes shouldAnimateY true, so this 1500 ms animation runs once
            // when the chart is built.
            animateY(1500, Easing.EaseInOutQuad)
        }

        // With touch off, the listeners attached in setChartData receive no touch events.
        setTouchEnabled(enableInteractions)
        isDragEnabled = enableInteractions
        setScaleEnabled(false)

        setDrawGridBackground(false)
        setPinchZoom(false)
        setBackgroundColor(Color.Transparent.toArgb())
        legend?.isEnabled = false
    }
}

/**
 * Composable because it reads theme values and the dark-theme flag. It yields one data set per
 * chart, in list order. With a selectedLineIndex, every other line is drawn in the empty-state
 * color, and only the selected line keeps its fill. Primary lines are linear and secondary lines
 * stepped.
 */
@Composable
private fun setLineData(
    forcePlaceholder: Boolean,
    udsCharts: List<UDSChart>,
    selectedLineIndex: Int?,
    defaultColor: Color,
    defaultAxisDependency: YAxis.AxisDependency,
): LineData {
    // Style of value labels drawn on points, used only when a chart enables showValueLabels.
    val caption2 = UnifiedDesignSystemTheme.typography.caption2

    val valueTypeFace = getTypeface(caption2)
    val valueTextSize = caption2.textSize
    val valueTextColor = UnifiedDesignSystemTheme.colors.tintSecondary

    val lineData = LineData()
    udsCharts.forEachIndexed { index: Int, chart: UDSChart ->
        val dataSet = when (chart) {
            is UDSChart.UDSChartPrimary -> customiseChart(
                chart = chart,
                showMode = LineDataSet.Mode.LINEAR,
                chartColor = chart.chartProperties.chartColor.let { chartColor ->
                    getColorOrDefaultChartPrimaryColor(
                        chartColor,
                        forcePlaceholder,
                        (selectedLineIndex == null || index == selectedLineIndex)
                    )
                },
                verticalHighlightStrokeColor = defaultColor,
                defaultAxisDependency = defaultAxisDependency,
                lineOpacity = 1f,
                topGradientOpacity = if (forcePlaceholder) 0.1f else 0.25f,
                selectedLineIndex = selectedLineIndex,
                currentLineIndex = index,
                valueTypeFace = valueTypeFace,
                valueTextSize = valueTextSize,
                valueTextColor = valueTextColor
            )

            is UDSChart.UDSChartSecondary -> customiseChart(
                chart = chart,
                showMode = LineDataSet.Mode.STEPPED,
                chartColor = getColorOrDefaultChartSecondaryColor(
                    chartColor = chart.chartProperties.chartColor,
                    isEnabled = selectedLineIndex == null || index == selectedLineIndex,
                ),
                verticalHighlightStrokeColor = defaultColor,
                defaultAxisDependency = defaultAxisDependency,
                topGradientOpacity = if (isSystemInDarkTheme()) 0.25f else 0.15f,
                selectedLineIndex = selectedLineIndex,
                currentLineIndex = index,
                valueTypeFace = valueTypeFace,
                valueTextSize = valueTextSize,
                valueTextColor = valueTextColor
            )
        }
        // Added in the order of udsCharts, which keeps data set indices equal to list indices.
        lineData.addDataSet(dataSet)
    }
    return lineData
}

/**
 * Turns one UDSChart into a styled LineDataSet. Each entry stores chartColor as its data object.
 * The fill gradient uses the same alpha at both ends, so the fill is one flat tint, e.g. opacity
 * 0.25 on the fill color. Stepped sets cannot be highlighted directly and appear in selections
 * only through step highlights.
 */
private fun customiseChart(
    chart: UDSChart,
    showMode: LineDataSet.Mode,
    chartColor: Color,
    verticalHighlightStrokeColor: Color,
    defaultAxisDependency: YAxis.AxisDependency,
    lineOpacity: Float = 1f,
    topGradientOpacity: Float = 0.2f,
    selectedLineIndex: Int?,
    currentLineIndex: Int,
    valueTypeFace: Typeface?,
    valueTextSize: Float,
    valueTextColor: Color,
): LineDataSet {
    val values = chart.chartEntries.map {
        Entry(it.x, it.y, chartColor)
    }

    return LineDataSet(values, t.a(63620)).apply {
        val chartProperties = chart.chartProperties
        // A null fill color gives a gradient with no colors, and fill is then never enabled.
        val fillColor = chartProperties.lineType.fillColor
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            fillColor?.let {
                intArrayOf(
                    it.copy(alpha = topGradientOpacity).toArgb(),
                    it.copy(alpha = topGradientOpacity).toArgb(),
                )
            }
        )
        chartProperties.valueFormatter?.let { valueFormatter = it }

        valueTypeface = valueTypeFace
        this.valueTextSize = valueTextSize
        setDrawValues(chartProperties.showValueLabels)
        setValueTextColor(valueTextColor.toArgb())

        if (fillColor != null && (selectedLineIndex == null || currentLineIndex == selectedLineIndex)) {
            fillDrawable = gradient
            setDrawFilled(true)

            // Not fill area below visible chart minimal Y-value
            setFillFormatter { _, dataProvider ->
                dataProvider.yChartMin
            }
        }

        lineWidth = chartProperties.chartWidth
        // Dot-only lines get a transparent line, so only their circles show.
        color = if (chartProperties.lineType is LineType.DotOnly)
            Color.Transparent.toArgb()
        else
            chartColor.copy(alpha = lineOpacity).toArgb()
        // Circles are also drawn for a single entry, since one point forms no line.
        setDrawCircles(
            chart.chartEntries.size == 1 || chartProperties.lineType == LineType.DotOnly
                    || chartProperties.lineType is LineType.DotAndLine
        )

        if (showMode == LineDataSet.Mode.STEPPED) {
            isHighlightEnabled = false
        }
        setDrawHorizontalHighlightIndicator(false)
        highlightLineWidth = 2f
        highLightColor = verticalHighlightStrokeColor.toArgb()
        setCircleColors(chartColor.toArgb())
        setDrawCircleHole(false)
        circleRadius = 4f
        mode = showMode
        // A chart's own placement wins; otherwise it follows the default chosen from which
        // vertical axes are present.
        axisDependency = when (chart.chartProperties.axisDependency) {
            VerticalAxisPlacement.Left -> YAxis.AxisDependency.LEFT
            VerticalAxisPlacement.Right -> YAxis.AxisDependency.RIGHT
            null -> defaultAxisDependency
        }
    }
}

/**
 * Unspecified label colors fall back to the theme's secondary tint.
 */
@Composable
private fun getColorOrDefaultAxisLabelColor(color: Color): Color {
    return if (color.isUnspecified)
        UnifiedDesignSystemTheme.colors.tintSecondary
    else
        color
}

/**
 * Unspecified axis colors fall back to the theme's primary border color.
 */
@Composable
private fun getColorOrDefaultAxisColor(color: Color): Color {
    return if (color.isUnspecified)
        UnifiedDesignSystemTheme.colors.borderRegularPrimary
    else
        color
}

/**
 * Placeholder mode or a non-selected line takes precedence over any explicit color; otherwise an
 * unspecified color falls back to the theme's primary infographic color.
 */
@Composable
private fun getColorOrDefaultChartPrimaryColor(
    chartColor: Color,
    forcePlaceholder: Boolean,
    isEnabled: Boolean
): Color {
    return if (forcePlaceholder || !isEnabled) UnifiedDesignSystemTheme.colors.infographic
        .infographicStateEmpty
    else {
        if (chartColor.isUnspecified)
            UnifiedDesignSystemTheme.colors.infographic.infographic01300
        else
            chartColor
    }
}

/**
 * Placeholder mode does not apply here. Only deselection switches to the empty-state color, and an
 * unspecified color falls back to the secondary infographic color.
 */
@Composable
private fun getColorOrDefaultChartSecondaryColor(chartColor: Color, isEnabled: Boolean): Color {
    return if (!isEnabled) {
        UnifiedDesignSystemTheme.colors.infographic.infographicStateEmpty
    } else {
        if (chartColor.isUnspecified)
            UnifiedDesignSystemTheme.colors.infographic.infographic00300
        else
            chartColor
    }
}
