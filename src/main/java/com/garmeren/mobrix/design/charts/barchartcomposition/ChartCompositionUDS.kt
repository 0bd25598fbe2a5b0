/*
 * Draws a horizontal stacked bar chart in Compose from a ChartCompositionState. The state-based
 * entry point sends Default, Empty and Loading to ChartCompositionUDSInternal. The deprecated
 * list-based overload first converts SegmentItem values into segments and then calls that entry
 * point. ChartCompositionUDSInternal stacks, in order: optional top labels, an optional centred
 * caption, the bar with its optional label and value rows, and then either a bottom label or a
 * triangular position indicator. Segments with non-positive weight are dropped and at most fifteen
 * are drawn. Each bar width comes from a Row weight, so a segment's share is its weight over the
 * sum of the drawn weights. Private helpers at the end pick the corner shapes and the fallback
 * colours.
 */
package com.garmeren.mobrix.design.charts.barchartcomposition

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.charts.barchartcomposition.models.BottomLabel
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionSegment
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionState
import com.garmeren.mobrix.design.charts.barchartcomposition.models.SegmentItem
import com.garmeren.mobrix.design.charts.barchartcomposition.models.TopLeftLabel
import com.garmeren.mobrix.design.charts.barchartcomposition.models.TopRightLabel
import com.garmeren.mobrix.design.charts.style.ChartLabelStyle
import com.garmeren.mobrix.design.theme.ChartCompositionColors
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton

import java.lang.invoke.MethodHandles

import strings.StringLookup

// Registers this file's class with the string table before any lookup.
private val stringTableRegistration = StringLookup.register(MethodHandles.lookup().lookupClass(), 2320)

/**
 * A composable function that displays a chart composition with optional left, right, and bottom labels.
 * It uses the UDS theme and provides a way to visualize data in a segmented composition format.
 *
 * @param modifier The modifier to be applied to the composable.
 * @param testTags The test tags for UI testing.
 * @param segments A list of [SegmentItem] representing the data to be displayed in the chart.
 * @param leftLabel An optional string for the left label at the top of the chart.
 * @param rightLabel An optional string for the right label at the top of the chart.
 * @param bottomLabel An optional string for the label at the bottom of the chart.
 * @param topLeftStyle The style for the top-left label. Defaults to [ChartLabelStyle.DEFAULT].
 * @param topRightStyle The style for the top-right label. Defaults to [ChartLabelStyle.MEDIUM].
 *
 */
@Deprecated(
    message = "Use ChartCompositionUDS with state parameter",
    replaceWith = ReplaceWith(
        expression = "ChartCompositionUDS(modifier = modifier, state = ChartCompositionState.Default(segments = segments.map { ChartCompositionSegment.Value(it.value, it.label, it.color) },topLeftLabel = TopLeftLabel(leftLabel, topLeftStyle),topRightLabel = TopRightLabel(rightLabel, topRightStyle),bottomLabel = BottomLabel(bottomLabel),),testTags = testTags,)",
        "com.garmeren.mobrix.design.charts.barchartcomposition.models.BottomLabel",
        "com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionSegment",
        "com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionState",
        "com.garmeren.mobrix.design.charts.barchartcomposition.models.TopLeftLabel",
        "com.garmeren.mobrix.design.charts.barchartcomposition.models.TopRightLabel",
    )
)
/**
 * Builds a Default state from the loose parameters and renders it through the state-based
 * overload, so both overloads share one layout path.
 */
@Composable
fun ChartCompositionUDS(
    segments: List<SegmentItem>,
    modifier: Modifier = Modifier,
    leftLabel: String? = null,
    rightLabel: String? = null,
    bottomLabel: String? = null,
    topLeftStyle: ChartLabelStyle = ChartLabelStyle.DEFAULT,
    topRightStyle: ChartLabelStyle = ChartLabelStyle.MEDIUM,
    testTags: ChartCompositionUDSTestTags = ChartCompositionUDSTestTags(),
) {
    // A null label string becomes a null label object, and the internal layout then omits that
    // label entirely.
    val state: ChartCompositionState = ChartCompositionState.Default(
        segments = segments.map {
            // A segment without a label becomes NoCaption; a labelled one becomes Value, with the
            // label passed as its value text.
            if (it.label == null) {
                ChartCompositionSegment.NoCaption(
                    weight = it.value,
                    color = it.color
                )
            } else {
                ChartCompositionSegment.Value(
                    weight = it.value,
                    value = it.label,
                    color = it.color
                )
            }
        },
        topLeftLabel = leftLabel?.let { TopLeftLabel(it, topLeftStyle) },
        topRightLabel = rightLabel?.let { TopRightLabel(it, topRightStyle) },
        bottomLabel = bottomLabel?.let { BottomLabel(it) }
    )

    ChartCompositionUDS(
        modifier = modifier,
        testTags = testTags,
        state = state
    )
}

/**
 * A composable function that displays a chart composition with optional left, right, and bottom labels.
 * It uses the UDS theme and provides a way to visualize data in a segmented composition format.
 *
 * @param state A [ChartCompositionState] object that contains the data and configuration for the chart.
 * @param modifier The modifier to be applied to the composable.
 * @param testTags The test tags for UI testing.
 *
 */
@Composable
fun ChartCompositionUDS(
    state: ChartCompositionState,
    modifier: Modifier = Modifier,
    testTags: ChartCompositionUDSTestTags = ChartCompositionUDSTestTags(),
) {
    // Default renders the full chart. Empty shows only the optional centred caption above a
    // placeholder bar. Loading shows a fixed caption with skeleton shimmer forced on.
    when (state) {
        is ChartCompositionState.Default -> {
            ChartCompositionUDSInternal(
                modifier = modifier,
                segments = state.segments,
                topLeftLabel = state.topLeftLabel,
                topRightLabel = state.topRightLabel,
                bottomLabel = state.bottomLabel,
                indicatorPosition = state.indicatorPosition,
                testTags = testTags,
            )
        }

        is ChartCompositionState.Empty -> ChartCompositionEmpty(
            modifier = modifier,
            topCenterLabel = state.topCenterLabel,
            testTags = testTags,
        )

        is ChartCompositionState.Loading -> ChartCompositionLoading(
            modifier = modifier,
            testTags = testTags,
        )
    }
}

/**
 * A composable function that displays a chart composition with optional left, right, and bottom labels.
 * It uses the UDS theme and provides a way to visualize data in a segmented composition format.
 */
@Composable
internal fun ChartCompositionUDSInternal(
    modifier: Modifier = Modifier,
    segments: List<ChartCompositionSegment> = emptyList(),
    topLeftLabel: TopLeftLabel? = null,
    topRightLabel: TopRightLabel? = null,
    topCenterLabel: String? = null,
    bottomLabel: BottomLabel? = null,
    indicatorPosition: Double? = null,
    showSkeleton: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
    testTags: ChartCompositionUDSTestTags = ChartCompositionUDSTestTags(),
) {
    // These four flags decide which rows appear. A top label suppresses the per-segment label and
    // caption row, and a bottom label suppresses the per-segment value row. For example, if
    // topLeftLabel is set and segments have labels, hasLabels is false and no label row is drawn.
    val hasTopLabel = topLeftLabel != null || topRightLabel != null
    val hadBottomLabel = bottomLabel != null
    val hasLabels = !hasTopLabel && segments.any { it.label != null }
    val hasValues = !hadBottomLabel && segments.any { it.value != null }

    // Every child row fills this padded column, so the bar row and the indicator row measure the
    // same width.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
            .testTag(testTags.chartContainer),
    ) {
        if (hasTopLabel) {
            TopLabels(
                modifier = Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_0),
                topLeftLabel = topLeftLabel,
                topRightLabel = topRightLabel,
                topLeftTag = testTags.topLeftLabel,
                topRightTag = testTags.topRightLabel,
            )
        }

        // Always called; TopCenterLabel itself renders nothing when the text is null.
        TopCenterLabel(
            modifier = Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_5),
            text = topCenterLabel,
            showSkeleton = showSkeleton,
            contentDescription = contentDescription,
            tag = testTags.topCenterLabel,
        )

        // Modifier.weight rejects zero or negative weights, so such segments are filtered out
        // before they reach the weighted rows.
        Segments(
            list = segments.filter { it.weight > 0.0 },
            hasLabels = hasLabels,
            hasValues = hasValues,
            showSkeleton = showSkeleton,
            contentDescription = contentDescription,
            labelTag = testTags.segmentLabel,
            captionTag = testTags.segmentCaption,
            valueTag = testTags.segmentValue,
        )

        // When every weight is non-positive, totalWeight is 0 and Indicator draws nothing, even
        // though Segments still shows its full-width placeholder bar.
        if (bottomLabel != null) {
            BottomLabel(
                label = bottomLabel,
                tag = testTags.bottomCenterLabel,
            )
        } else {
            // The indicator and the bottom label never appear together; a bottom label replaces
            // the indicator. totalWeight is summed over the same segments that Segments
            // draws.
            Indicator(
                indicatorPosition = indicatorPosition,
                totalWeight = segments.filter { it.weight > 0.0 }.take(15).sumOf { it.weight },
                indicatorTestTag = testTags.indicator,
            )
        }
    }
}

/**
 * Each label that is present gets weight 1f. With both labels, each gets half the row and
 * ellipsizes at one line; with only one label, that label spans the full row with its own
 * alignment, Start for left and End for right.
 */
@Composable
private fun TopLabels(
    modifier: Modifier,
    topLeftLabel: TopLeftLabel?,
    topRightLabel: TopRightLabel?,
    topLeftTag: String,
    topRightTag: String,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        if (topLeftLabel != null) {
            Text(
                text = topLeftLabel.label,
                modifier = Modifier
                    .weight(1f)
                    .testTag(topLeftTag),
                color = topLeftLabel.style.color,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = topLeftLabel.style.style,
            )
        }

        if (topRightLabel != null) {
            Text(
                text = topRightLabel.label,
                modifier = Modifier
                    .weight(1f)
                    .testTag(topRightTag),
                color = topRightLabel.style.color,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = topRightLabel.style.style,
            )
        }
    }
}

/**
 * Emits nothing for null text. Otherwise it centres one caption line and passes the skeleton flag
 * and the localized description to textSkeleton.
 */
@Composable
private fun TopCenterLabel(
    modifier: Modifier,
    text: String?,
    showSkeleton: Boolean,
    contentDescription: Localizer,
    tag: String,
) {
    if (text != null) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .textSkeleton(
                        style = UnifiedDesignSystemTheme.typography.caption1,
                        visible = showSkeleton,
                        contentDescription = contentDescription.getString(),
                    )
                    .testTag(tag),
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                textAlign = TextAlign.Center,
                style = UnifiedDesignSystemTheme.typography.caption1,
            )
        }
    }
}

/**
 * Draws up to three rows from the same safeList, using the same per-index weight and the same 1dp
 * end gap in each. This keeps labels, bars and values lined up column by column.
 */
@Composable
private fun Segments(
    list: List<ChartCompositionSegment>,
    hasLabels: Boolean,
    hasValues: Boolean,
    showSkeleton: Boolean,
    contentDescription: Localizer,
    labelTag: String,
    captionTag: String,
    valueTag: String,
) {
    // An empty list becomes one NoCaption segment of weight 100 in the empty-state colour, so
    // Empty and Loading still draw a full-width bar. A longer list keeps only indices 0 to 14; for
    // example, 20 segments draw 15.
    val safeList = when {
        list.isEmpty() -> listOf(
            ChartCompositionSegment.NoCaption(
                weight = 100.0,
                color = UnifiedDesignSystemTheme.colors.infographic.infographicStateEmpty
            )
        )

        list.size > 15 -> list.subList(0, 15)
        else -> list
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        if (hasLabels) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each column gets the segment's weight and a 1dp end gap (none for the last),
                // matching the bar below it. Label and caption tags append the index to the given
                // tag prefix, so each one is unique per position.
                safeList.forEachIndexed { index, segment ->
                    Column(
                        modifier = Modifier
                            .padding(end = if (index == safeList.lastIndex) 0.dp else 1.dp)
                            .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_5)
                            .weight(segment.weight.toFloat()),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The label and the caption are each optional; a segment with neither
                        // still emits an empty weighted column, which keeps the alignment.
                        segment.label?.let { label ->
                            Text(
                                text = label,
                                modifier = Modifier.testTag("$labelTag${StringLookup.get(91047)}$index"),
                                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = UnifiedDesignSystemTheme.typography.caption1Medium,
                            )
                        }

                        segment.caption?.let { caption ->
                            Text(
                                text = caption,
                                modifier = Modifier.testTag("$captionTag${StringLookup.get(91047)}$index"),
                                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = UnifiedDesignSystemTheme.typography.caption1,
                            )
                        }
                    }
                }
            }
        }

        // The bar row is always drawn, even when the label and value rows are hidden.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            safeList.forEachIndexed { index, segment ->
                val isFirstItem = index == 0
                val isLastItem = index == safeList.lastIndex

                // A segment without a colour takes a palette colour by index, wrapping around.
                // With N palette entries, index N reuses entry 0.
                val segmentColor = segment.color ?: getPreDefineLineColor(index)
                // The shape is shared by the background and the shimmer so both have the same
                // rounded ends.
                val shape = getCornerShape(isFirstItem, isLastItem)
                // The gap comes from end padding placed before weight, so the padding sits inside
                // each weighted slot and total widths stay proportional to weights.
                Box(
                    modifier = Modifier
                        .padding(end = if (isLastItem) 0.dp else 1.dp)
                        .weight(segment.weight.toFloat())
                        .height(UnifiedDesignSystemTheme.spaces.padding_0_75)
                        .background(
                            color = segmentColor,
                            shape = shape,
                        )
                        .shimmer(
                            visible = showSkeleton,
                            shape = shape,
                            shimmerContentDescription = contentDescription.getString(),
                        ),
                )
            }
        }

        // Shown only when no bottom label is set and at least one segment carries a value.
        if (hasValues) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A column is emitted for every segment, even one with a null value, so later
                // values stay above their own bars.
                safeList.forEachIndexed { index, segment ->

                    Column(
                        modifier = Modifier
                            .padding(end = if (index == safeList.lastIndex) 0.dp else 1.dp)
                            .weight(segment.weight.toFloat()),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        segment.value?.let { value ->
                            Text(
                                text = value,
                                modifier = Modifier
                                    .padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0)
                                    .testTag("$valueTag${StringLookup.get(91047)}$index"),
                                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = UnifiedDesignSystemTheme.typography.caption1,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one full-width, ellipsized line whose horizontal alignment comes from the label's
 * alignment setting.
 */
@Composable
private fun BottomLabel(
    label: BottomLabel,
    tag: String,
) {
    Text(
        text = label.label,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0)
            .testTag(tag),
        textAlign = label.alignment.textAlign,
        color = UnifiedDesignSystemTheme.colors.tintSecondary,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = UnifiedDesignSystemTheme.typography.caption1,
    )
}

/**
 * Draws a small upward triangle whose left edge is shifted by position over totalWeight times the
 * row width. It draws nothing when the position is null or totalWeight is not positive.
 */
@Composable
private fun Indicator(
    indicatorPosition: Double?,
    totalWeight: Double,
    indicatorTestTag: String,
) {
    if (indicatorPosition == null || totalWeight <= 0.0) {
        return
    }

    // The width in pixels starts at 0, so the first frame places the marker at x = 0.
    // onGloballyPositioned then stores the real width, and that state change recomposes with the
    // correct offset.
    var rowWidth by remember { mutableIntStateOf(0) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { rowWidth = it.size.width },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The pixel offset is converted to dp for Modifier.offset. For example, a row of 1000 px,
        // a position of 25 and a totalWeight of 100 give 250 px, which is 100 dp at density 2.5.
        val xOffset = with(LocalDensity.current) {
            (rowWidth * indicatorPosition / totalWeight).toInt().toDp()
        }
        // The colour is read during composition and captured by the draw lambda, which runs
        // outside composition.
        val tintColor = UnifiedDesignSystemTheme.colors.tintTertiary

        // The offset moves the start edge of this padding_3 box, and the triangle is centred in
        // the box. The tip therefore lands half of padding_3 to the right of the computed point.
        Box(
            modifier = Modifier
                .offset(x = xOffset)
                .size(UnifiedDesignSystemTheme.spaces.padding_3)
                .testTag(indicatorTestTag),
            contentAlignment = Alignment.TopStart,
        ) {
            // The triangle is padding_2_0 wide and padding_1_0 tall, centred inside the larger
            // box.
            Canvas(
                modifier = Modifier
                    .size(
                        width = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        height = UnifiedDesignSystemTheme.spaces.padding_1_0
                    )
                    .align(Alignment.Center)
            ) {
                // The path runs from the bottom-left corner up to the top centre and back down to
                // the bottom-right corner, then closes, giving a triangle that points up.
                val path = Path().apply {
                    moveTo(0f, size.height)
                    lineTo(size.width / 2, 0f)
                    lineTo(size.width, size.height)
                    close()
                }
                drawPath(
                    path = path,
                    color = tintColor,
                )
            }
        }
    }
}

/**
 * Passing no segments makes Segments draw the placeholder bar. With no indicator position, nothing
 * appears below the bar, and the skeleton flag comes from LocalSkeleton.
 */
@Composable
private fun ChartCompositionEmpty(
    modifier: Modifier = Modifier,
    topCenterLabel: String? = null,
    testTags: ChartCompositionUDSTestTags,
) {
    ChartCompositionUDSInternal(
        modifier = modifier,
        topCenterLabel = topCenterLabel,
        testTags = testTags,
    )
}

@Composable
private fun ChartCompositionLoading(
    modifier: Modifier = Modifier,
    testTags: ChartCompositionUDSTestTags,
) {
    // Forces showSkeleton to true whatever LocalSkeleton says, while the content description still
    // comes from LocalSkeleton. The empty segment list yields the placeholder bar, which then
    // shimmers.
    ChartCompositionUDSInternal(
        modifier = modifier,
        topCenterLabel = StringLookup.get(91001),
        showSkeleton = true,
        testTags = testTags,
    )
}

/**
 * The modulo keeps the index within the palette, so any non-negative index maps to an entry.
 */
@Composable
private fun getPreDefineLineColor(index: Int): Color {
    return ChartCompositionColors.entries[index % ChartCompositionColors.entries.size].getColor()
}

/**
 * The radius is shared by all rounded shapes so that the ends of single-segment and multi-segment
 * bars match.
 */
private val cornerRadius = 4.dp

/**
 * Rounds only the start corners. Start and end follow layout direction, so in right-to-left
 * layouts this rounds the right side.
 */
private val leadingBarCorner =
    RoundedCornerShape(
        topStart = cornerRadius,
        topEnd = 0.dp,
        bottomEnd = 0.dp,
        bottomStart = cornerRadius,
    )

private val trailingBarCorner =
    RoundedCornerShape(
        topStart = 0.dp,
        topEnd = cornerRadius,
        bottomEnd = cornerRadius,
        bottomStart = 0.dp,
    )

private val leadingAndTrailingBarCorner =
    RoundedCornerShape(cornerRadius)

/**
 * A single segment is rounded on both ends, the first of several only at the start, the last only
 * at the end, and middle segments are square. Three segments, for example, produce leading, square
 * and trailing shapes.
 */
private fun getCornerShape(
    isFirstItem: Boolean,
    isLastItem: Boolean,
): RoundedCornerShape {
    return when {
        isFirstItem && isLastItem -> leadingAndTrailingBarCorner
        isFirstItem -> leadingBarCorner
        isLastItem -> trailingBarCorner
        else -> RoundedCornerShape(0.dp)
    }
}

// Previews
@Composable
fun ChartCompositionExample() {
    // Four segments weighted 30, 20, 10 and 40 sum to 100, so their bars take 30%, 20%, 10% and
    // 40% of the row width.
    val infographicColors = UnifiedDesignSystemTheme.colors.infographic
    val segments = listOf(
        ChartCompositionSegment.Value(
            weight = 30.0,
            value = StringLookup.get(90993),
            color = infographicColors.infographic01200,
        ),
        ChartCompositionSegment.Value(
            weight = 20.0,
            value = StringLookup.get(90994),
            color = infographicColors.infographic02200,
        ),
        ChartCompositionSegment.Value(
            weight = 10.0,
            value = StringLookup.get(90995),
            color = infographicColors.infographic03200,
        ),
        ChartCompositionSegment.Value(
            weight = 40.0,
            value = StringLookup.get(90996),
            color = infographicColors.infographic04200,
        ),
    )

    // Because top labels are set, hasLabels is false, so no per-segment label row is drawn even if
    // the segments have labels.
    val topLeftLabel = TopLeftLabel(StringLookup.get(90997))
    val topRightLabel = TopRightLabel(StringLookup.get(90998))

    ChartCompositionUDS(
        state = ChartCompositionState.Default(
            segments = segments,
            topLeftLabel = topLeftLabel,
            topRightLabel = topRightLabel,
        )
    )
}

/**
 * Wraps the example in UnifiedDesignSystemTheme so the theme colours, spaces and typography it
 * reads are provided.
 */
@Composable
fun SliderThemePreview(
) {
    UnifiedDesignSystemTheme {
        ChartCompositionExample()
    }
}
