/*
 * Draws a doughnut chart in Compose by hosting an MPAndroidChart PieChart inside an AndroidView,
 * with the chart's title and caption, or a no-data message, centred over the hole. While loading,
 * a shimmer placeholder stands in for the chart. A tap on a slice goes from the chart's listener
 * into the remembered selectedIndex state. That state produces a properties copy whose selected
 * slice drives the recolouring in setData, the title and caption, and the selection callbacks.
 * setDoughnutChart builds and configures the chart once, and setChartData reapplies data, colours
 * and listeners on every update pass.
 */
package com.garmeren.mobrix.design.charts.doughnutchart

import StringLookup.StringLookup
import android.content.Context
import android.content.res.Configuration
import android.view.MotionEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.garmeren.mobrix.design.charts.message.ChartMessageLocalizer
import com.garmeren.mobrix.design.charts.message.ChartMessageUDS
import com.garmeren.mobrix.design.charts.message.ChartMessageUDSTestTags
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer

/**
 * Public entry point: fixes the size to NormalChart and always shows the shimmer caption line
 * while loading, then hands everything else to ChartDoughnutUDSInternal.
 */
@Composable
fun ChartDoughnutUDS(
    type: DoughnutType,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    messageTags: ChartMessageUDSTestTags = ChartMessageUDSTestTags(),
    doughnutTags: ChartDoughnutUDSTestTags = ChartDoughnutUDSTestTags()
) {
    // Builds a fresh tags object from the three tag fields the internal composable reads.
    val doughnutTagsCopy = ChartDoughnutUDSTestTags(
        background = doughnutTags.background,
        chartCaption = doughnutTags.chartCaption,
        chartLabel = doughnutTags.chartLabel
    )

    ChartDoughnutUDSInternal(
        isLoading = isLoading,
        chartSize = ChartDoughnutUDSSizeInternal.NormalChart,
        modifier = modifier,
        type = type,
        doughnutTags = doughnutTagsCopy,
        showShimmerCaption = true,
        messageTags = messageTags
    )
}

@Composable
fun ChartDoughnutUDSInternal(
    isLoading: Boolean,
    chartSize: ChartDoughnutUDSSizeInternal,
    modifier: Modifier,
    type: DoughnutType,
    doughnutTags: ChartDoughnutUDSTestTags,
    showShimmerCaption: Boolean,
    messageTags: ChartMessageUDSTestTags = ChartMessageUDSTestTags()
) {
    // While loading, the whole chart, text and listeners are skipped and only the placeholder is
    // composed, tagged with the background tag.
    if (isLoading) {
        LoadingShimmer(
            modifier = modifier.testTag(doughnutTags.background),
            showCaption = showShimmerCaption,
            size = chartSize.size,
            titleWidth = chartSize.shimmerTitleWidth,
            captionWidth = chartSize.shimmerCaptionWidth,
            textHeight = chartSize.shimmerTextHeight
        )
    } else {
        // Colours are ARGB ints because the PieDataSet takes Android colour ints rather than
        // Compose colours.
        val colors = generateColors(type = type)
        // Width shared by the no-data message and by each title and caption line, so long text
        // ellipsizes at the same width.
        val fixedTextAreaWidth = 130.dp
        val entries = type.entries
        val initialProperties = type.doughnutProperties
        val context = LocalContext.current
        // Initialises MPAndroidChart's Utils with this context before any chart is created.
        Utils.init(context)

        // Local selection, reset to -1 whenever the preset selection changes. -1 means no tap yet,
        // null means the tap selection was cleared, and 0 or more is a tapped slice index.
        val selectedIndex = remember(initialProperties.selected) {
            mutableStateOf<Int?>(-1)
        }
        // a selection made on the chart overrides the preset one; a cleared selection removes it
        val properties = when (val selected = selectedIndex.value) {
            // Example: preset selected = 2 and the user lifts their finger (null) gives selected =
            // null, so no slice is highlighted; a tap on slice 1 gives selected = 1; -1 keeps the
            // preset 2.
            null -> initialProperties.copy(selected = null)
            in -1..Int.MAX_VALUE -> {
                if (selected > -1) {
                    initialProperties.copy(selected = selected)
                } else {
                    initialProperties
                }
            }

            else -> initialProperties
        }

        // Runs whenever the local selection changes. -1 fires nothing, an index of 0 or more fires
        // the selected callback, and null fires the deselected callback. The let block returns
        // Unit for -1, so run only executes for null.
        LaunchedEffect(selectedIndex.value) {
            selectedIndex.value?.let { index ->
                if (index > -1) {
                    properties.onChartValueSelected?.invoke(index)
                }
            } ?: run {
                properties.onChartValueDeselected?.invoke()
            }
        }

        // Remembered so the same lambda instance is passed to the chart across recompositions; it
        // only writes the state, and recomposition does the rest.
        val onChartValueSelectedIndex = remember(selectedIndex) {
            { index: Int? ->
                selectedIndex.value = index
            }
        }

        // Colour given to active slices that are not the selected one while a selection exists.
        val unselectedColors = getColorUnselectedColor().toArgb()

        // Box centres the text column over the chart, so the text sits inside the doughnut hole.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {

            // The factory builds the chart once. The update block runs on later passes with the
            // newest properties and colours, which is how a new selection reaches the chart after
            // recomposition.
            AndroidView(
                { context ->
                    setDoughnutChart(
                        context = context,
                        data = entries,
                        unselectedColors = unselectedColors,
                        doughnutSize = chartSize,
                        doughnutProperties = properties,
                        onChartValueSelectedIndex = onChartValueSelectedIndex,
                        colors = colors
                    )
                },
                modifier = Modifier
                    .size(chartSize.size)
                    .testTag(doughnutTags.background),
                update = { pieChart ->
                    setChartData(
                        chart = pieChart,
                        data = entries,
                        unselectedColors = unselectedColors,
                        colors = colors,
                        doughnutProperties = properties,
                        doughnutSize = chartSize,
                        onChartValueSelectedIndex = onChartValueSelectedIndex
                    )
                }
            )

            // NoData draws its message in place of the title and caption, styled by the type's
            // purpose.
            if (type is DoughnutType.NoData) {
                ChartMessageUDS(
                    modifier = Modifier.width(fixedTextAreaWidth),
                    style = type.purpose.style,
                    localizer = ChartMessageLocalizer(Localizer.Text(type.doughnutMessage)),
                    tags = messageTags
                )
            } else {
                // Column width is only constrained when the size defines a text area; otherwise it
                // wraps its content.
                Column(
                    modifier = Modifier.ifThen(chartSize.textAreaSize != null) {
                        Modifier.width(chartSize.textAreaSize!!)
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // An index past the end of entries yields no entry, so the default title and
                    // caption are used.
                    val selectedEntry = properties.selected
                        ?.let { entries.getOrNull(it) }
                    val entryType = selectedEntry?.doughnutEntryType

                    // Only ActiveWithText entries replace the chart-level title and caption; any
                    // other selected entry type falls back to the properties.
                    val title = if (entryType is DoughnutEntryType.ActiveWithText) {
                        entryType.title
                    } else {
                        properties.doughnutTitle
                    }
                    val caption = if (entryType is DoughnutEntryType.ActiveWithText) {
                        entryType.caption
                    } else {
                        properties.doughnutCaption
                    }

                    // A null title or caption simply omits that line, so the column can hold zero,
                    // one or two lines.
                    title?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .testTag(doughnutTags.chartLabel)
                                .width(fixedTextAreaWidth),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = chartSize.titleFont()
                        )
                    }

                    caption?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .testTag(doughnutTags.chartCaption)
                                .width(fixedTextAreaWidth),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = chartSize.captionFont()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Picks slice colours per chart type. Single and Multi pad or mask the theme colours through
 * adaptColors, with a slot count of 5 and 10 and Multi dropping its first colour. Custom and
 * NoData convert their colours as given.
 */
@Composable
private fun generateColors(type: DoughnutType) = when (type) {
    is DoughnutType.Single ->
        adaptColors(type.getColors(), type.entries, 5)
    is DoughnutType.Custom ->
        type.colors.map { color -> color.toArgb() }
    is DoughnutType.Multi ->
        adaptColors(type.getColors().drop(1), type.entries, 10)
    is DoughnutType.NoData ->
        type.getColors().map { color -> color.toArgb() }
}

/**
 * Placeholder with title and caption bars stacked in a column. A doughnut-shaped shimmer of the
 * chart size is declared after them in the same Box, so it is drawn on top of the bars.
 */
@Composable
private fun LoadingShimmer(
    modifier: Modifier,
    showCaption: Boolean,
    size: Dp,
    titleWidth: Dp,
    captionWidth: Dp,
    textHeight: Dp
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .shimmer(
                        skeleton = Skeleton(true),
                        shape = RoundedCornerShape(6.dp)
                    )
                    .size(titleWidth, textHeight)
            )
            // The caption bar is padded down from the title bar and exists only when showCaption
            // is set.
            if (showCaption) {
                Box(
                    modifier = Modifier
                        .padding(
                            top = UnifiedDesignSystemTheme.spaces.padding_1_0
                        )
                        .shimmer(
                            skeleton = Skeleton(true),
                            shape = RoundedCornerShape(6.dp)
                        )
                        .size(captionWidth, textHeight)
                )
            }
        }
        Box(
            modifier = Modifier
                .shimmer(
                    skeleton = Skeleton(true),
                    shape = DoughnutShape()
                )
                .size(size)
        )
    }
}

/**
 * Turns theme colours into one colour int per slot, using the theme's surfaceElevation colour as a
 * neutral filler.
 */
@Composable
private fun adaptColors(
    colors: List<Color>,
    entries: List<DoughnutEntry>,
    expectedColors: Int
) =
    if (entries.isEmpty()) {
        // No entries: returns expectedColors copies of the neutral colour; setData draws a single
        // full slice from the first one.
        val defaultColor = UnifiedDesignSystemTheme.colors.surfaceElevation

        List(expectedColors) { defaultColor }.map { color -> color.toArgb() }
    } else {
        // Enough colours: the list keeps its length, and each index whose entry is Inactive gets
        // the neutral colour. Example: entries [Active, Inactive, Active] with 5 colours gives c0,
        // neutral, c2, c3, c4.
        if (expectedColors >= entries.size) {
            val indexesToReplace = entries.mapIndexedNotNull { index, doughnutEntry ->
                when (doughnutEntry.doughnutEntryType) {
                    is DoughnutEntryType.Inactive -> index
                    else -> null
                }
            }.toHashSet()

            colors.mapIndexed { index, color ->
                if (index in indexesToReplace) {
                    UnifiedDesignSystemTheme.colors.surfaceElevation
                } else {
                    color
                }
            }
        } else {
            // More entries than slots: the extra slices get the neutral colour. Example: 7 entries
            // and expectedColors 5 adds 2 neutral colours after the given ones.
            val toAdd = entries.size - expectedColors
            val defaultColor = UnifiedDesignSystemTheme.colors.surfaceElevation

            colors + List(toAdd) { defaultColor }
        }.map { color -> color.toArgb() }
    }

/**
 * Applied as both extra top and bottom offset, so the chart adds no extra vertical margin.
 */
private const val DEFAULT_VERTICAL_OFFSET = 0f

/**
 * Factory for the AndroidView: creates the chart, applies the one-time configuration, then the
 * same data pass that later updates repeat.
 */
private fun setDoughnutChart(
    context: Context,
    data: List<DoughnutEntry>,
    unselectedColors: Int,
    doughnutSize: ChartDoughnutUDSSizeInternal,
    doughnutProperties: DoughnutProperties,
    colors: List<Int>,
    onChartValueSelectedIndex: (Int?) -> Unit
): PieChart {
    // Anonymous subclass of PieChart; it adds no behaviour of its own.
    val pieChart = object : PieChart(context) {}

    // The interaction flag is read only here, at creation, for touch and marker settings;
    // setChartData reads it again for the listeners on each pass.
    configureDoughnutChart(pieChart, doughnutProperties.enableInteractions)
    setChartData(
        chart = pieChart,
        data = data,
        unselectedColors = unselectedColors,
        colors = colors,
        doughnutProperties = doughnutProperties,
        doughnutSize = doughnutSize,
        onChartValueSelectedIndex = onChartValueSelectedIndex
    )

    return pieChart
}

private fun setChartData(
    chart: PieChart,
    data: List<DoughnutEntry>,
    unselectedColors: Int,
    colors: List<Int>,
    doughnutProperties: DoughnutProperties,
    doughnutSize: ChartDoughnutUDSSizeInternal,
    onChartValueSelectedIndex: (Int?) -> Unit
) {
    // Offsets and listeners are set on every pass, so each update replaces the previous listeners
    // with ones that capture the current data and callback.
    chart.extraBottomOffset = DEFAULT_VERTICAL_OFFSET
    chart.extraTopOffset = DEFAULT_VERTICAL_OFFSET

    // With interactions off, no listeners are attached and the chart only displays the given
    // selection.
    if (doughnutProperties.enableInteractions) {
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(
                e: Entry,
                h: Highlight
            ) {
                // index of the tapped slice
                val centralPointInActiveAreaIdx = h.x.toInt()

                // check if clicked point is valid and is inactive
                if ((centralPointInActiveAreaIdx >= 0 && centralPointInActiveAreaIdx < data.size) && data[centralPointInActiveAreaIdx].doughnutEntryType is DoughnutEntryType.Inactive) {
                    // Tapping an inactive slice clears the highlight and returns without touching
                    // the selection state, so inactive slices can never become selected.
                    chart.highlightValues(null)
                    return
                }

                // Writes the index into the Compose state. The resulting recomposition recolours
                // the slices, swaps the text and fires onChartValueSelected.
                onChartValueSelectedIndex(centralPointInActiveAreaIdx)
            }

            override fun onNothingSelected() {
                // A tap that hits no slice clears the selection state, which fires
                // onChartValueDeselected.
                onChartValueSelectedIndex(null)
            }
        })
        chart.setOnChartGestureListener(object : OnChartGestureListener {
            override fun onChartLongPressed(me: MotionEvent?) {}

            /**
             * Called when a user double-taps the chart.
             */
            override fun onChartDoubleTapped(me: MotionEvent?) {}

            /**
             * Called when a user single-taps the chart.
             */
            override fun onChartSingleTapped(me: MotionEvent?) {}

            /**
             * Called when a user makes a fling gesture on the chart.
             */
            override fun onChartFling(
                me1: MotionEvent?,
                me2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ) {
            }

            /**
             * Called when a user makes a scale gesture on the chart.
             *
             * @param scaleX scale factor on the x-axis
             * @param scaleY scale factor on the y-axis
             */
            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
            }

            /**
             * Called when a user makes a translation gesture on the chart.
             */
            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {}
            // On press, the parent is asked not to intercept the following touch events, so a
            // scrolling container does not take the gesture while the user holds a slice. The
            // request is skipped if the last gesture was a fling.
            override fun onChartGestureStart(
                e: MotionEvent?,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
                if (e?.action == MotionEvent.ACTION_DOWN) {
                    // keep the touch events on the chart unless a fling is going on
                    if (lastPerformedGesture != ChartTouchListener.ChartGesture.FLING) chart.parent.requestDisallowInterceptTouchEvent(
                        true
                    )
                }
            }
            override fun onChartGestureEnd(
                me: MotionEvent?,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {

                // A gesture end that still reports a press or move keeps the parent blocked. Any
                // other action, such as lifting the finger, releases the parent, clears the
                // highlight and resets the selection to null. A selection therefore only lasts
                // while the finger is down.
                if (me?.action == MotionEvent.ACTION_DOWN || me?.action == MotionEvent.ACTION_MOVE) {
                    // still pressing: keep the touch events on the chart unless a fling is going on
                    if ((me.action == MotionEvent.ACTION_DOWN || me.action == MotionEvent.ACTION_MOVE) && lastPerformedGesture != ChartTouchListener.ChartGesture.FLING)
                        chart.parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    // gesture finished: hand the touch events back to the parent and clear the selection
                    chart.parent.requestDisallowInterceptTouchEvent(false)
                    chart.highlightValues(arrayOf())
                    onChartValueSelectedIndex(null)
                }
            }
        })
    }
    setData(
        chart = chart,
        data = data,
        doughnutSize = doughnutSize,
        unselectedColors = unselectedColors,
        colors = colors,
        doughnutProperties = doughnutProperties
    )
}

/**
 * Rebuilds the pie data from the entries and colours and reapplies the highlight for the selected
 * slice.
 */
private fun setData(
    chart: PieChart,
    data: List<DoughnutEntry>,
    doughnutSize: ChartDoughnutUDSSizeInternal,
    unselectedColors: Int,
    colors: List<Int>,
    doughnutProperties: DoughnutProperties
) {
    val entries = ArrayList<PieEntry>()

    // An empty list still draws a full ring from one slice of weight 1, coloured by the first
    // neutral colour from adaptColors.
    if (data.isEmpty()) {
        entries.add(PieEntry(1f))
    } else {
        for (entry in data) {
            entries.add(PieEntry(entry.value))
        }
    }

    val dataSet = PieDataSet(entries, StringLookup.lookup(89755))

    dataSet.setDrawIcons(false)

    // Gap between slices and how far a highlighted slice pops out both come from the chart size.
    dataSet.sliceSpace = doughnutSize.sliceSpace
    dataSet.iconsOffset = MPPointF(1.0F, 40.0F)
    dataSet.selectionShift = doughnutSize.selectionShift

    // add all colors

    if (data.isEmpty()) {
        // No data: colours are used as given, since there is nothing to select.
        dataSet.colors = colors
    } else {
        // Without a selection every slice keeps its own colour.
        dataSet.colors = if (doughnutProperties.selected == null) {
            colors
        } else {
            // Example: selected = 1 and entries [Active, Active, Inactive] give unselected, c1,
            // c2. Only Active entries are dimmed, and colour indexes beyond the entries are left
            // alone.
            colors.mapIndexed { index, color ->
                if (doughnutProperties.selected != index && index < data.size) {  // active slices that are not selected get the unselected color
                    when (data[index].doughnutEntryType) {
                        is DoughnutEntryType.Active -> unselectedColors
                        else -> color
                    }
                } else {
                    color
                }
            }
        }
    }

    // Slice values are not drawn as labels; the text in the hole is done in Compose.
    val pieData = PieData(dataSet)
    pieData.setDrawValues(false)

    chart.data = pieData

    // reapply the current highlights
    chart.highlightValues(chart.highlighted)
    chart.invalidate()

    // highlight the selected slice
    doughnutProperties.selected?.let {
        chart.highlightValue(it.toFloat(), 0, false)
    }
}

/**
 * One-time chart setup: no description or legend, transparent background and hole, and touch and
 * markers only when interactions are enabled.
 */
private fun configureDoughnutChart(pieChart: PieChart, enableInteractions: Boolean) {
    pieChart.description.isEnabled = false

    pieChart.setHighlightPerTapEnabled(true)

    pieChart.setDrawMarkers(enableInteractions)
    pieChart.isTouchEnabled = enableInteractions

    //configure pie chart
    pieChart.setDrawCenterText(false)
    pieChart.isDrawHoleEnabled = true
    pieChart.setHoleColor(Color.Transparent.toArgb())

    //configure hole/center
    pieChart.setHoleRadius(80f)
    pieChart.setTransparentCircleRadius(0f)
    // Fixed rotation of 270 degrees, and rotating by drag is disabled so a drag cannot turn the
    // ring.
    pieChart.rotationAngle = 270f
    pieChart.isRotationEnabled = false
    pieChart.isHighlightPerTapEnabled = true

    pieChart.setBackgroundColor(Color.Transparent.toArgb())

    val legend = pieChart.legend
    if (legend != null) {
        legend.isEnabled = false
    }
}

/**
 * Preview of one interactive active slice; the pair's text is discarded and only its value is
 * used.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES, fontScale = 2f)
@Preview(showBackground = true, device = "id:Nexus 5", heightDp = 800, widthDp = 400)
@Composable
internal fun ChartDoughnutUDSExample() {
    Column(
        modifier = Modifier.padding(
            UnifiedDesignSystemTheme.spaces.padding_3
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ChartDoughnutUDS(
            type = DoughnutType.Single(
                entries = listOf(60f to StringLookup.lookup(89699)).map { (k, _) ->
                    DoughnutEntry(
                        k,
                        DoughnutEntryType.ActiveWithoutText
                    )
                },
                doughnutProperties = DoughnutProperties(
                    enableInteractions = true,
                    doughnutCaption = StringLookup.lookup(89700)
                )
            )
        )
    }
}

/**
 * Preview of an empty Single chart, which shows the full ring in the neutral colour with only a
 * caption.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES, fontScale = 2f)
@Preview(showBackground = true, device = "id:Nexus 5", heightDp = 800, widthDp = 400)
@Composable
internal fun ChartDoughnutUDSEmptyExample() {
    Column(
        modifier = Modifier.padding(
            UnifiedDesignSystemTheme.spaces.padding_3
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ChartDoughnutUDS(
            type = DoughnutType.Single(
                entries = emptyList(),
                doughnutProperties = DoughnutProperties(
                    enableInteractions = true,
                    doughnutCaption = StringLookup.lookup(89691)
                )
            )
        )
    }
}

/**
 * Shows both examples inside the theme, so UnifiedDesignSystemTheme values resolve in the preview.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES, fontScale = 2f)
@Preview(showBackground = true, heightDp = 600, widthDp = 400)
@Composable
fun ChartDoughnutUDSPreview() {
    UnifiedDesignSystemTheme {
        Column(
            modifier = Modifier.padding(
                UnifiedDesignSystemTheme.spaces.padding_3
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ChartDoughnutUDSExample()
            ChartDoughnutUDSEmptyExample()
        }
    }
}

/**
 * Returns a text size that ignores the user's font scale by dividing out fontScale. Example: 14 at
 * fontScale 2 gives 7.sp, which renders at the same size as 14.sp at scale 1.
 */
@Composable
fun getNonScaledSp(dp: Int): TextUnit {
    val density = LocalDensity.current
    with(density) { return (dp / fontScale).sp }
}
