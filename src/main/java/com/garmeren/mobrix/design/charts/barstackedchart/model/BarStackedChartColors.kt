/*
 * Picks one colour per stacked-bar entry and joins the results of all bars into one list, in entry
 * order. Default cycles a theme palette and drops its first colour for short bars; Custom uses the
 * caller's colours directly or repeats them for each bar.
 */
package com.garmeren.mobrix.design.charts.barstackedchart.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.GroupedColors

private const val MIN_ENTRY_COUNT_TO_INCLUDE_FIRST_DEFAULT_COLOR = 5

@Stable
sealed class BarStackedChartColors {

    data object Default : BarStackedChartColors()

    @Stable
    data class Custom(
        val colors: List<Color>,
    ) : BarStackedChartColors()

    @Composable
    internal fun colors(
        entrySizeList: List<Int>
    ): List<Color> = when (this) {
        is Default -> {
            val predefinedGroupColors = GroupedColors.VerticalGrouping.Group01.colors
            entrySizeList.fold(mutableListOf()) { acc, value ->
                acc.apply {
                    // For BarStackedChart with less than [MIN_ENTRY_COUNT_TO_INCLUDE_FIRST_DEFAULT_COLOR]
                    // - the entry color list's first item should never be any of the default colors (green).
                    val minEntryCountCheckPassed = value >= MIN_ENTRY_COUNT_TO_INCLUDE_FIRST_DEFAULT_COLOR
                    val firstDefaultColorConstraintAppliedPredefinedGroupColors =
                        if (minEntryCountCheckPassed) predefinedGroupColors
                        else predefinedGroupColors.subList(1, predefinedGroupColors.size)
                    val entryColors = (0 until value).map {
                        // For a short bar, indexing starts at the palette's second colour. Three
                        // entries get its second to fourth colours, and five entries get its first
                        // five.
                        firstDefaultColorConstraintAppliedPredefinedGroupColors[it % predefinedGroupColors.size]
                    }
                    addAll(entryColors)
                }
            }
        }

        is Custom -> {
            // When the sizes add up to the colour count, each entry gets its own colour in order.
            // Otherwise each bar restarts at colors[0] and wraps: sizes [2,3] with three colours
            // give c0,c1,c0,c1,c2.
            if (entrySizeList.sum() == colors.size) colors
            else entrySizeList.fold(mutableListOf()) { acc, entrySize ->
                val entryColors = (0 until entrySize).map { index -> colors[index % colors.size] }
                acc.apply { addAll(entryColors) }
            }
        }
    }
}
