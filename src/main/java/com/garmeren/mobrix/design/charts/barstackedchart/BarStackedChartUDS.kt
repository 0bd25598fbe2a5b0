/*
 * Shows a stacked bar chart in Compose and picks one of three renderings from the state:
 * shimmering Compose placeholder bars while loading, a greyed placeholder chart with a centred
 * message when empty, and a real MPAndroidChart view when data is present. For the data case,
 * theme values are read during composition and passed with the configuration to setupChart. That
 * function configures basics, data, interaction, axes and animation on the chart view, in that
 * order. A bar tap is mapped to a selection, reported to the caller and followed by a rebuild of
 * the bar data that greys out every other bar. Setup runs again only when a remembered setter
 * lambda changes, which is tracked through the view's tag. The preview composables at the end
 * render all three states for either orientation.
 */
package com.garmeren.mobrix.design.charts.barstackedchart

import android.graphics.Typeface
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import com.garmeren.design.mobrix.charts.barchart.BarChartTouchListener
import com.garmeren.mobrix.design.charts.barchart.YAxisHorizontalRenderer
import com.garmeren.mobrix.design.charts.barchart.model.AnimationConfiguration
import com.garmeren.mobrix.design.charts.barchart.model.AxisConfiguration
import com.garmeren.mobrix.design.charts.barchart.model.BarChartOrientation
import com.garmeren.mobrix.design.charts.barchart.model.BarDataType
import com.garmeren.mobrix.design.charts.barchart.model.XAxisPosition
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartColors
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartConfiguration
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartData
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartEntry
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartSelection
import com.garmeren.mobrix.design.charts.barstackedchart.model.findBarStackedChartSelection
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartState
import com.garmeren.mobrix.design.charts.message.ChartMessage
import com.garmeren.mobrix.design.charts.message.ChartMessageStyle
import com.garmeren.mobrix.design.charts.message.ChartMessageUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.shimmer
import strings.StringLookup

/**
 * Public entry point. Every state uses the same sized modifier, so the loading, empty and loaded
 * charts fill the same box and the layout does not jump when the state changes.
 */
@Composable
fun BarStackedChartUDS(
    state: BarStackedChartState,
    modifier: Modifier = Modifier,
    orientation: BarChartOrientation = BarChartOrientation.Vertical,
    tags: BarStackedChartUDSTestTags = BarStackedChartUDSTestTags(),
) {
    // Stores the display metrics that MPAndroidChart uses to convert sizes such as text size into
    // pixels; it runs before any chart view below is created.
    Utils.init(LocalContext.current)

    // With matchHeightConstraintsFirst set to false, the height is derived from the width first;
    // for example, a width of 326 dp gives a height of about 200 dp. The 200 dp minimums keep the
    // chart visible when the incoming constraints are loose.
    val chartModifier = modifier
        .defaultMinSize(
            minWidth = 200.dp,
            minHeight = 200.dp
        )
        .aspectRatio(CHART_ASPECT_RATIO, false)

    when (state) {
        is BarStackedChartState.Loading -> {
            // Loading needs no data and draws only Compose placeholder bars, with no chart view.
            BarStackedChartLoading(
                modifier = chartModifier,
                orientation = orientation,
                tags = tags
            )
        }

        is BarStackedChartState.Empty -> {
            // Empty draws a greyed placeholder chart under the message carried by the state.
            BarStackedChartEmpty(
                modifier = chartModifier,
                orientation = orientation,
                message = state.chartMessage,
                tags = tags
            )
        }

        is BarStackedChartState.Default -> {
            // Only this branch uses the caller's configuration, callbacks included.
            BarStackedChartDefault(
                modifier = chartModifier,
                configuration = state.configuration,
                orientation = orientation,
                testTag = tags
            )
        }
    }
}

/**
 * Hosts the chart view and an optional message overlay. Only the Empty path passes chartMessage;
 * the public Default state never does.
 */
@Composable
private fun BarStackedChartDefault(
    modifier: Modifier = Modifier,
    configuration: BarStackedChartConfiguration,
    orientation: BarChartOrientation,
    chartMessage: ChartMessage? = null,
    testTag: BarStackedChartUDSTestTags,
) {
    // Theme values are read here because setupChart is not composable. They are also keys of the
    // remember below, so a theme change produces a new setter and setup runs again.
    val axisColor = UnifiedDesignSystemTheme.colors.tintTertiary
    val gridLineColor = UnifiedDesignSystemTheme.colors.borderRegularPrimary.copy(alpha = 0.24f)
    val unselectedBarColor = disabledBarColor()
    val labelTextStyle = UnifiedDesignSystemTheme.typography.caption2
    // The library draws labels with an android Typeface, so the Compose text style is resolved
    // into one.
    val labelTypeface = labelTextStyle.getTypeface()
    val labelTextSize = labelTextStyle.getTextSize()
    val labelColor = UnifiedDesignSystemTheme.colors.tintSecondary

    with(configuration) {
        // Computed on every composition, but the setter captures the list from the composition in
        // which its remember keys last changed.
        val chartEntries = data.getChartEntries()

        // Bars follow the right axis only when it is the single configured vertical axis
        val defaultAxisDependency = if (
            verticalAxisLeftConfiguration == null &&
            verticalAxisRightConfiguration != null
        ) {
            YAxis.AxisDependency.RIGHT
        } else {
            YAxis.AxisDependency.LEFT
        }
        // ConstraintLayout lets the message box be centred on the chart's bounds.
        ConstraintLayout {
            val (chartRef, messageRef) = createRefs()
            // Setup runs from the factory, and from update only when the configuration or the theme
            // values change, so other recompositions keep the selection and the animation.
            val chartSetter = remember(
                configuration, orientation, labelTypeface, labelTextSize,
                labelColor, axisColor, gridLineColor, unselectedBarColor
            ) { { barChart: BarChart ->
                setupChart(
                    barChart = barChart,
                    orientation = orientation,
                    chartEntries = chartEntries,
                    barDataType = data.barDataType,
                    horizontalAxisConfiguration = horizontalAxisConfiguration,
                    verticalAxisLeftConfiguration = verticalAxisLeftConfiguration,
                    verticalAxisRightConfiguration = verticalAxisRightConfiguration,
                    showValueLabels = showValueLabels,
                    valueFormatter = valueFormatter,
                    labelTypeface = labelTypeface,
                    labelTextSize = labelTextSize,
                    labelColor = labelColor,
                    axisColor = axisColor,
                    axisDependency = defaultAxisDependency,
                    gridLineColor = gridLineColor,
                    unselectedBarColor = unselectedBarColor,
                    animationConfiguration = animationConfiguration,
                    barWidth = data.barWidth,
                    enableInteractions = enableInteractions,
                    onChartValueSelected = onChartValueSelected
                )
            } }
            // The factory creates the chart class for the current orientation and stores the
            // setter instance in the view's tag. The update block compares that tag by identity to
            // decide whether setup must run again.
            AndroidView(
                factory = { context ->
                    val barChart = when (orientation) {
                        BarChartOrientation.Vertical -> BarChart(context)
                        BarChartOrientation.Horizontal -> HorizontalBarChart(context)
                    }
                    chartSetter(barChart).also { it.tag = chartSetter }
                },
                modifier = Modifier
                    .constrainAs(chartRef) {

                    }
                    .then(modifier)
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .testTag(testTag.background),
                update = { barChart ->
                    if (barChart.tag !== chartSetter) {
                        // A recomposition with unchanged keys returns the same lambda, so the
                        // identity check fails and the chart keeps its highlight and does not
                        // replay its animation. A new configuration produces a new lambda, and the
                        // full setup, animation included, runs again on the existing view.
                        barChart.tag = chartSetter
                        chartSetter(barChart)
                    }
                }
            )
            // Drawn after the chart so it is placed above it.
            if (chartMessage != null) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_4)
                        .constrainAs(messageRef) {
                            // Centres the message box within the chart's constrained bounds,
                            // whatever size the chart takes.
                            centerTo(chartRef)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    ChartMessageUDS(
                        style = chartMessage.style,
                        localizer = chartMessage.localizer,
                        tags = chartMessage.testTag
                    )
                }
            }
        }
    }
}

/**
 * Configures a chart view completely and returns the same instance, so the factory can return it
 * directly. The order matters: basics first, then data, then axes, and animation last.
 */
private fun setupChart(
    barChart: BarChart,
    orientation: BarChartOrientation,
    chartEntries: List<BarStackedChartEntry>,
    barDataType: BarDataType,
    horizontalAxisConfiguration: AxisConfiguration.Horizontal?,
    verticalAxisLeftConfiguration: AxisConfiguration.Vertical?,
    verticalAxisRightConfiguration: AxisConfiguration.Vertical?,
    showValueLabels: Boolean,
    valueFormatter: ValueFormatter?,
    labelTypeface: Typeface,
    labelTextSize: Float,
    labelColor: Color,
    axisColor: Color,
    axisDependency: YAxis.AxisDependency,
    gridLineColor: Color,
    unselectedBarColor: Color,
    animationConfiguration: AnimationConfiguration?,
    barWidth: Float,
    enableInteractions: Boolean,
    onChartValueSelected: ((BarStackedChartSelection?) -> Unit)?
): BarChart {
    // With positive and negative values the horizontal axis line is drawn as the zero line of the vertical axes
    val zeroLineEnabled = barDataType == BarDataType.PositiveNegative &&
        horizontalAxisConfiguration?.drawAxisLine == true

    // Captures every data setting except the selection, so a tap rebuilds only the data set and
    // leaves the axes and interaction settings as they are.
    val updateBarData = { selection: BarStackedChartSelection? ->
        setupBarData(
            barChart = barChart,
            chartEntries = chartEntries,
            showValueLabels = showValueLabels,
            valueFormatter = valueFormatter,
            valueTypeFace = labelTypeface,
            valueTextSize = labelTextSize,
            valueTextColor = labelColor,
            barChartSelection = selection,
            unselectedBarColor = unselectedBarColor,
            axisDependency = axisDependency,
            barWidth = barWidth
        )
    }

    // Runs first so that horizontal charts get their replacement axis renderers before the axes
    // are styled.
    setupBasic(barChart, orientation)
    // The first data has no selection, so every bar is drawn in its own colours.
    updateBarData(null)
    // Tap path: the library listener passes the entry (or null) here. The entry is mapped to a
    // selection against the same chartEntries the data was built from, the caller is told, and
    // then the data is rebuilt so the colours match the selection.
    setupInteraction(
        barChart = barChart,
        enableInteractions = enableInteractions,
        onChartValueSelected = { entry ->
            val selection = findBarStackedChartSelection(entry, chartEntries)
            onChartValueSelected?.invoke(selection)
            updateBarData(selection)
        }
    )
    // Runs after the data is assigned, because setVisibleXRangeMaximum scales against the x-axis
    // range the library computed from that data.
    setupHorizontalAxis(
        barChart = barChart,
        xAxis = barChart.xAxis,
        axisConfiguration = horizontalAxisConfiguration,
        axisColor = axisColor,
        axisLabelTypeface = labelTypeface,
        axisLabelTextSize = labelTextSize,
        axisLabelColor = labelColor,
        gridLineColor = gridLineColor,
        zeroLineEnabled = zeroLineEnabled
    )
    // The left and right axes each take their own configuration; a null configuration disables
    // that side.
    setupVerticalAxis(
        yAxis = barChart.axisLeft,
        axisConfiguration = verticalAxisLeftConfiguration,
        axisColor = axisColor,
        axisLabelTypeface = labelTypeface,
        axisLabelTextSize = labelTextSize,
        axisLabelColor = labelColor,
        gridLineColor = gridLineColor,
        zeroLineEnabled = zeroLineEnabled,
        barDataType = barDataType
    )
    setupVerticalAxis(
        yAxis = barChart.axisRight,
        axisConfiguration = verticalAxisRightConfiguration,
        axisColor = axisColor,
        axisLabelTypeface = labelTypeface,
        axisLabelTextSize = labelTextSize,
        axisLabelColor = labelColor,
        gridLineColor = gridLineColor,
        zeroLineEnabled = zeroLineEnabled,
        barDataType = barDataType
    )
    // Runs last so the animation plays over the data that has just been assigned.
    setupAnimation(barChart, animationConfiguration)
    return barChart
}

/**
 * Sets the properties that do not depend on the configuration. A horizontal chart also gets a
 * YAxisHorizontalRenderer on each side, built from the chart's viewport handler and that side's
 * transformer.
 */
private fun setupBasic(
    barChart: BarChart,
    orientation: BarChartOrientation
) {
    barChart.description.isEnabled = false                // disable description text
    barChart.legend?.isEnabled = false                    // disable chart color legend
    // Together with pinch zoom, this turns off every kind of zooming, so taps and drags only
    // select or scroll.
    barChart.setScaleEnabled(false)
    barChart.setPinchZoom(false)                          // disable pinch zoom
    barChart.setDrawMarkers(false)                        // do not draw markers on chart
    barChart.setDrawValueAboveBar(true)                   // bar values will be drawn above the bars not inside
    barChart.setBackgroundColor(android.graphics.Color.TRANSPARENT) // make background of the chart transparent
    if (orientation == BarChartOrientation.Horizontal) {
        barChart.setRendererLeftYAxis(
            YAxisHorizontalRenderer(
                viewPortHandler = barChart.viewPortHandler,
                yAxis = barChart.axisLeft,
                transformer = barChart.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )
        barChart.setRendererRightYAxis(
            YAxisHorizontalRenderer(
                viewPortHandler = barChart.viewPortHandler,
                yAxis = barChart.axisRight,
                transformer = barChart.getTransformer(YAxis.AxisDependency.RIGHT)
            )
        )
    }
}

/**
 * enableInteractions switches tap highlighting, dragging and touch on or off together. Drag
 * highlighting stays off in every case, so only a tap can change the selection.
 */
private fun setupInteraction(
    barChart: BarChart,
    enableInteractions: Boolean,
    onChartValueSelected: (Entry?) -> Unit
) {
    barChart.isHighlightPerDragEnabled = false
    barChart.isHighlightPerTapEnabled = enableInteractions
    barChart.isDragEnabled = enableInteractions
    barChart.setTouchEnabled(enableInteractions)
    barChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
        // The library records the new highlight before calling this, which setupBarData relies on
        // through valuesToHighlight.
        override fun onValueSelected(e: Entry, h: Highlight) {
            onChartValueSelected(e)
        }

        // Called after the highlight is cleared, for example when the user taps empty space. The
        // null is passed on as "no entry".
        override fun onNothingSelected() {
            onChartValueSelected(null)
        }
    })
    barChart.setOnTouchListener(BarChartTouchListener(barChart))
}

/**
 * A null configuration disables the axis, but the styling below is still applied, with every
 * optional setting falling back to off.
 */
private fun setupHorizontalAxis(
    barChart: BarChart,
    xAxis: XAxis,
    axisConfiguration: AxisConfiguration.Horizontal?,
    axisColor: Color,
    axisLabelTypeface: Typeface,
    axisLabelTextSize: Float,
    axisLabelColor: Color,
    gridLineColor: Color,
    zeroLineEnabled: Boolean
) {
    xAxis.isEnabled = axisConfiguration != null
    // When the vertical axes draw the zero line, this axis line is hidden so that only one line
    // appears at zero. Otherwise it follows the configuration and is off when none is given.
    xAxis.setDrawAxisLine(!zeroLineEnabled && (axisConfiguration?.drawAxisLine ?: false))
    xAxis.axisLineColor = axisColor.toArgb()
    xAxis.axisLineWidth = 1f
    xAxis.textColor = axisLabelColor.toArgb()
    xAxis.typeface = axisLabelTypeface
    xAxis.textSize = axisLabelTextSize
    xAxis.setDrawGridLines(axisConfiguration?.showGridLines ?: false)
    xAxis.gridColor = gridLineColor.toArgb()
    xAxis.valueFormatter = axisConfiguration?.labelFormatter
    // Passing false lets the library place fewer labels than requested instead of forcing the
    // exact count.
    axisConfiguration?.labelCount?.let { labelCount ->
        xAxis.setLabelCount(labelCount, false)
    }
    // Explicit bounds are applied only when configured; otherwise the library derives the range
    // from the data.
    axisConfiguration?.axisMinimum?.let { axisMinimum ->
        xAxis.axisMinimum = axisMinimum
    }
    axisConfiguration?.axisMaximum?.let { axisMaximum ->
        xAxis.axisMaximum = axisMaximum
    }
    // One x unit per label step, so labels do not repeat between whole x values such as the 0, 1,
    // 2 entry positions used in the examples.
    xAxis.granularity = 1f
    // Without a configured position, the library's default placement is kept.
    axisConfiguration?.position?.let { position ->
        xAxis.position = when (position) {
            XAxisPosition.Top -> XAxis.XAxisPosition.TOP
            XAxisPosition.Bottom -> XAxis.XAxisPosition.BOTTOM
        }
    }
    // If the data spans more x units than this, the chart shows only this many at a time, and
    // dragging (when interactions are enabled) scrolls through the rest.
    axisConfiguration?.maximumVisibleRange?.let { maximumVisibleRange ->
        barChart.setVisibleXRangeMaximum(maximumVisibleRange)
    }
}

/**
 * Called once for each side. Defaults that depend on the data type are applied first and
 * configured bounds afterwards, so the configuration always has the final say.
 */
private fun setupVerticalAxis(
    yAxis: YAxis,
    axisConfiguration: AxisConfiguration.Vertical?,
    axisColor: Color,
    axisLabelTypeface: Typeface,
    axisLabelTextSize: Float,
    axisLabelColor: Color,
    gridLineColor: Color,
    zeroLineEnabled: Boolean,
    barDataType: BarDataType
) {
    yAxis.isEnabled = axisConfiguration != null
    yAxis.setDrawAxisLine(axisConfiguration?.drawAxisLine ?: false)
    yAxis.axisLineColor = Color.Transparent.toArgb()
    yAxis.axisLineWidth = 1f
    // PositiveNegative with a horizontal axis line draws a zero line instead. Positive data pins
    // the minimum at 0, so values from 200 to 900 start from a 0 baseline rather than near 200.
    // Negative data pins the maximum at 0. PositiveNegative without an axis line leaves the range
    // to the library.
    if (zeroLineEnabled) {
        yAxis.setDrawZeroLine(true)
        yAxis.zeroLineColor = axisColor.toArgb()
        yAxis.zeroLineWidth = 1f
    } else if (barDataType == BarDataType.Positive) {
        yAxis.axisMinimum = 0f
    } else if (barDataType == BarDataType.Negative) {
        yAxis.axisMaximum = 0f
    }
    yAxis.textColor = axisLabelColor.toArgb()
    yAxis.typeface = axisLabelTypeface
    yAxis.textSize = axisLabelTextSize
    yAxis.setDrawGridLines(axisConfiguration?.showGridLines ?: false)
    yAxis.gridColor = gridLineColor.toArgb()
    yAxis.valueFormatter = axisConfiguration?.labelFormatter
    axisConfiguration?.labelCount?.let { labelCount ->
        yAxis.setLabelCount(labelCount, false)
    }
    // Applied after the data-type default: Positive data with a configured minimum of -100 ends up
    // with a minimum of -100, not 0.
    axisConfiguration?.axisMinimum?.let { axisMinimum ->
        yAxis.axisMinimum = axisMinimum
    }
    axisConfiguration?.axisMaximum?.let { axisMaximum ->
        yAxis.axisMaximum = axisMaximum
    }
}

/**
 * Both durations present call animateXY; only the x duration calls animateX; only the y duration
 * calls animateY. For example, x = null and y = 800 animates only vertically for 800 ms.
 */
private fun setupAnimation(
    barChart: BarChart,
    animationConfiguration: AnimationConfiguration?
) {
    when (animationConfiguration) {
        // With no configuration the chart simply draws, without animation.
        null -> {

        }
        else -> {
            when {
                animationConfiguration.xAxisAnimDurationInMillis != null && animationConfiguration.yAxisAnimDurationInMillis != null -> {
                    barChart.animateXY(
                        animationConfiguration.xAxisAnimDurationInMillis,
                        animationConfiguration.yAxisAnimDurationInMillis
                    )
                }
                animationConfiguration.xAxisAnimDurationInMillis != null -> {
                    barChart.animateX(animationConfiguration.xAxisAnimDurationInMillis)
                }
                animationConfiguration.yAxisAnimDurationInMillis != null -> {
                    barChart.animateY(animationConfiguration.yAxisAnimDurationInMillis)
                }
            }
        }
    }
}

/**
 * Builds a new single data set on every call and assigns it to the chart, replacing the previous
 * data. The selection affects only the colours.
 */
private fun setupBarData(
    barChart: BarChart,
    chartEntries: List<BarStackedChartEntry>,
    showValueLabels: Boolean,
    valueFormatter: ValueFormatter?,
    valueTypeFace: Typeface,
    valueTextSize: Float,
    valueTextColor: Color,
    barChartSelection: BarStackedChartSelection?,
    unselectedBarColor: Color,
    axisDependency: YAxis.AxisDependency,
    barWidth: Float
) {
    // Each entry becomes one stacked bar at its xPoint with one segment per y value. For example,
    // (1f, [750, 1000]) becomes a bar at x = 1 with a total height of 1750.
    val barEntries = chartEntries.map { entry ->
        BarEntry(entry.xPoint, entry.yPoints.toFloatArray())
    }
    // The label comes from StringLookup; the legend is disabled in setupBasic, so it is not shown
    // as a legend entry.
    val dataSet = BarDataSet(barEntries, StringLookup.lookup(91386))

    // Every stack segment of a bar outside the current selection is drawn in the unselected color
    val barColors = chartEntries.flatMap { entry ->
        if (barChart.valuesToHighlight() && barChartSelection != null && barChartSelection.entry != entry) {
            List(entry.colors.size) { unselectedBarColor }
        } else {
            entry.colors
        }
    }
    dataSet.setColors(barColors.map { color -> color.toArgb() })
    // The library's own highlight overlay is made invisible, so a selection shows only through the
    // recolouring above.
    dataSet.highLightAlpha = ALPHA_TRANSPARENT
    dataSet.highLightColor = android.graphics.Color.TRANSPARENT
    // The library's default value formatter stays in place when none is configured.
    if (valueFormatter != null) {
        dataSet.valueFormatter = valueFormatter
    }
    dataSet.valueTypeface = valueTypeFace
    dataSet.valueTextSize = valueTextSize
    dataSet.setDrawValues(showValueLabels)

    // Value labels of bars outside the current selection are dimmed
    val valueTextColors = if (barChart.valuesToHighlight()) {
        chartEntries.map { entry ->
            if (barChartSelection != null && barChartSelection.entry != entry) {
                valueTextColor.copy(alpha = 0.5f)
            } else {
                valueTextColor
            }
        }
    } else {
        listOf(valueTextColor)
    }
    dataSet.setValueTextColors(valueTextColors.map { color -> color.toArgb() })
    // The data follows the side chosen by BarStackedChartDefault: the right axis only when it is
    // the sole configured vertical axis.
    dataSet.axisDependency = axisDependency

    val barData = BarData(dataSet)
    // Bar width is in x-axis units, so with entries one unit apart, a value below 1 leaves gaps
    // between the bars.
    barData.barWidth = barWidth
    barChart.data = barData
}

/**
 * Resolves the style through Compose's font resolver. Missing weight, style and synthesis default
 * to Normal, Normal and All. The result is remembered per resolver and style, and on Android the
 * state's value is a platform Typeface.
 */
@Composable
private fun TextStyle.getTypeface(): Typeface {
    val resolver = LocalFontFamilyResolver.current
    val typeface = remember(resolver, this) {
        resolver.resolve(
            fontFamily = fontFamily,
            fontWeight = fontWeight ?: FontWeight.Normal,
            fontStyle = fontStyle ?: FontStyle.Normal,
            fontSynthesis = fontSynthesis ?: FontSynthesis.All
        )
    }
    return typeface.value as Typeface
}

/**
 * Returns the bare number of fontSize. MPAndroidChart treats text sizes as dp and converts them to
 * pixels, so a 12 sp caption becomes 12 dp.
 */
@Composable
@ReadOnlyComposable
private fun TextStyle.getTextSize(): Float {
    return fontSize.value
}

/**
 * Builds a fixed placeholder configuration and draws it through the same path as real data, with
 * the message overlaid.
 */
@Composable
private fun BarStackedChartEmpty(
    modifier: Modifier = Modifier,
    orientation: BarChartOrientation,
    message: ChartMessage,
    tags: BarStackedChartUDSTestTags,
) {
    // Seven bars for vertical and five for horizontal, matching the loading placeholder.
    val values = when (orientation) {
        BarChartOrientation.Vertical -> {
            verticalMockChartValues
        }
        BarChartOrientation.Horizontal -> {
            horizontalMockChartValues
        }
    }

    // The list index becomes the x position, and each bar has a single segment.
    val entries = values.mapIndexed { index, value ->
        BarStackedChartEntry(index.toFloat(), listOf(value))
    }

    // A single disabled colour, so every placeholder bar is drawn in it.
    val colors = BarStackedChartColors.Custom(
        listOf(disabledBarColor())
    )

    val data = BarStackedChartData(
        entries = entries,
        colors = colors
    )

    // All axes are null and therefore disabled. Labels and interactions are off, so the
    // placeholder is static and cannot be selected.
    val configuration = BarStackedChartConfiguration(
        data = data,
        horizontalAxisConfiguration = null,
        verticalAxisLeftConfiguration = null,
        verticalAxisRightConfiguration = null,
        showValueLabels = false,
        enableInteractions = false
    )

    // Passing the message is what makes BarStackedChartDefault draw the overlay.
    BarStackedChartDefault(
        modifier = modifier,
        configuration = configuration,
        orientation = orientation,
        chartMessage = message,
        testTag = tags
    )
}

/**
 * Pure Compose: draws shimmering boxes sized by the mock values, plus an axis line, with no chart
 * view involved.
 */
@Composable
private fun BarStackedChartLoading(
    modifier: Modifier = Modifier,
    orientation: BarChartOrientation,
    tags: BarStackedChartUDSTestTags,
) {
    when (orientation) {
        BarChartOrientation.Vertical -> {
            // Bars sit at the bottom of the column, and the divider below them acts as the
            // baseline.
            Column(
                modifier = modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(tags.background),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0),
                    horizontalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_1_5),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Each value is a percentage of the row height, so 80f fills 80%. An equal
                    // weight gives every bar the same width.
                    verticalMockChartValues.forEach { value ->
                        Box(
                            modifier = Modifier
                                .fillMaxHeight((value / 100f))
                                .weight(1f)
                                .background(color = loadingBarColor())
                                .shimmer(
                                    visible = true,
                                    shape = RectangleShape,
                                    shimmerContentDescription = LocalSkeleton.current.contentDescription.getString()
                                )
                        )
                    }
                }
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = loadingChartAxisColor()
                )
            }
        }
        BarChartOrientation.Horizontal -> {
            Row(
                modifier = modifier
                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(tags.background),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Draws the left edge line that the horizontal bars grow from.
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .height(1.dp),
                    color = loadingChartAxisColor()
                )
                Column(
                    modifier = Modifier
                        .padding(
                            vertical = UnifiedDesignSystemTheme.spaces.padding_1_0
                        ),
                    verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_1_0),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The column lays out from top to bottom, so after reversing, the first mock
                    // value (40) is the bottom bar and the last (30) is the top bar.
                    horizontalMockChartValues.reversed().forEach { value ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(value / 100f)
                                .weight(1f)
                                .background(color = loadingBarColor())
                                .shimmer(
                                    visible = true,
                                    shape = RectangleShape,
                                    shimmerContentDescription = LocalSkeleton.current.contentDescription.getString()
                                )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Sample data: seven bars of two segments each, with only the left vertical axis configured, so
 * the bars follow the left axis.
 */
@Composable
private fun BarStackedChartUDSExample(
    orientation: BarChartOrientation
) {
    Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline) {
        val modifier = Modifier.fillMaxWidth()
        val data = BarStackedChartData(
            entries = listOf(
                BarStackedChartEntry(0f, listOf(500f, 500f)),
                BarStackedChartEntry(1f, listOf(750f, 1_000f)),
                BarStackedChartEntry(2f, listOf(250f, 1_000f)),
                BarStackedChartEntry(3f, listOf(1_000f, 750f)),
                BarStackedChartEntry(4f, listOf(250f, 500f)),
                BarStackedChartEntry(5f, listOf(750f, 250f)),
                BarStackedChartEntry(6f, listOf(500f, 500f))
            )
        )
        val verticalAxisConfiguration = AxisConfiguration.Vertical(
            showGridLines = true
        )
        // Remembered so the same lambda instance is passed on every recomposition; a new lambda
        // each time would differ by identity and could change the configuration key that reruns
        // chart setup.
        val onChartValueSelected = remember { { _: BarStackedChartSelection? -> } }
        val configuration = BarStackedChartConfiguration(
            data = data,
            verticalAxisLeftConfiguration = verticalAxisConfiguration,
            showValueLabels = true,
            onChartValueSelected = onChartValueSelected
        )
        BarStackedChartUDS(
            modifier = modifier,
            state = BarStackedChartState.Default(configuration),
            orientation = orientation,
        )
    }
}

/**
 * Shows the Empty state with a warning-style message.
 */
@Composable
private fun BarStackedChartUDSEmptyExample(
    orientation: BarChartOrientation
) {
    val modifier = Modifier.fillMaxWidth()
    val message = ChartMessage(
        style = ChartMessageStyle.Warning
    )
    BarStackedChartUDS(
        modifier = modifier,
        state = BarStackedChartState.Empty(message),
        orientation = orientation,
    )
}

/**
 * Shows the Loading state, which needs only an orientation.
 */
@Composable
private fun BarStackedChartUDSLoadingExample(
    orientation: BarChartOrientation
) {
    val modifier = Modifier.fillMaxWidth()
    BarStackedChartUDS(
        modifier = modifier,
        state = BarStackedChartState.Loading,
        orientation = orientation,
    )
}

/**
 * Stacks the loaded, empty and loading examples for one orientation on a baseline surface.
 */
@Composable
internal fun BarStackedChartUDSExamples(
    orientation: BarChartOrientation
) {
    Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BarStackedChartUDSExample(
                orientation = orientation
            )
            BarStackedChartUDSEmptyExample(
                orientation = orientation
            )
            BarStackedChartUDSLoadingExample(
                orientation = orientation
            )
        }
    }
}

/**
 * Wraps the examples in the theme, which supplies the colours, typography and spaces read
 * throughout this file.
 */
@Composable
fun BarStackedChartVerticalUDSPreview() {
    UnifiedDesignSystemTheme {
        BarStackedChartUDSExamples(
            orientation = BarChartOrientation.Vertical
        )
    }
}

/**
 * Same examples as the vertical preview, with horizontal bars.
 */
@Composable
fun BarStackedChartHorizontalUDSPreview() {
    UnifiedDesignSystemTheme {
        BarStackedChartUDSExamples(
            orientation = BarChartOrientation.Horizontal
        )
    }
}

/**
 * The values are percentages: fractions of the available length in Loading and y values for the
 * single-segment bars in Empty.
 */
private val verticalMockChartValues = listOf(30f, 80f, 60f, 90f, 40f, 70f, 20f)
private val horizontalMockChartValues = listOf(40f, 90f, 60f, 80f, 30f)
/**
 * Composable lambdas, so the theme is read at the point where they are invoked during composition.
 */
private val disabledBarColor: @Composable () -> Color = { UnifiedDesignSystemTheme.colors.stateDisabled }
private val loadingBarColor: @Composable () -> Color = { UnifiedDesignSystemTheme.colors.loadingSurface }
private val loadingChartAxisColor: @Composable () -> Color = { UnifiedDesignSystemTheme.colors.borderRegularPrimary }

/**
 * About 1.63 width to height.
 */
private const val CHART_ASPECT_RATIO = 163.0f / 100.0f
/**
 * Alpha on the library's 0 to 255 scale, so 0 makes the highlight fully transparent.
 */
private const val ALPHA_TRANSPARENT = 0
