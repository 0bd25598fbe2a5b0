/*
 * Models the input of a bar chart as one to four groups of entries. Each variant fixes its own bar
 * width and spacing. getChartEntriesList hands each group its index so that BarChartGroup can
 * color that group's entries. barDataType scans every y value to classify the data by sign.
 */
package com.garmeren.mobrix.design.charts.barchart.model

import androidx.compose.runtime.Composable

sealed class BarChartData(
    internal val chartGroups: List<BarChartGroup>,
    internal val groupSpace: Float = 0f,
    internal val barSpace: Float = 0f,
    internal val barWidth: Float = 0f
) {

    @Composable
    internal fun getChartEntriesList(): List<List<BarChartEntry>> {
        val entriesList = mutableListOf<List<BarChartEntry>>()
        // groupId is the group's position in chartGroups, so the first group gets 0; reordering
        // the groups changes the colors they receive.
        chartGroups.forEachIndexed { groupId, group ->
            entriesList.add(group.getChartEntries(groupId))
        }
        return entriesList
    }

    /**
     * Recomputed on every read from all y values. For example, ys 3 and -1 give PositiveNegative,
     * and -2 alone gives Negative. No groups, empty groups or all zeros give Positive, since
     * nothing is below zero.
     */
    internal val barDataType: BarDataType
        get() {
            val allData = mutableListOf<Float>()
            chartGroups.forEach { group ->
                group.entries.forEach { entry ->
                    allData.add(entry.y)
                }
            }
            return when {
                allData.any { value ->
                    value < 0
                } -> when {
                    allData.any { value ->
                        value > 0
                    } -> {
                        BarDataType.PositiveNegative
                    }
                    else -> {
                        BarDataType.Negative
                    }
                }
                else -> {
                    BarDataType.Positive
                }
            }
        }

    data class SingleGrouped(val firstGroup: BarChartGroup) : BarChartData(
        chartGroups = listOf(firstGroup),
        barWidth = 0.75f
    )

    /**
     * Here 2 × (barWidth 0.275 + barSpace 0.125) + groupSpace 0.20 totals 1.0; the Triple and
     * Quartet values also total 1.0.
     */
    data class DoubleGrouped(val firstGroup: BarChartGroup, val secondGroup: BarChartGroup) :
        BarChartData(
            chartGroups = listOf(firstGroup, secondGroup),
            groupSpace = 0.20f,
            barSpace = 0.125f,
            barWidth = 0.275f,
        )

    data class TripleGrouped(
        val firstGroup: BarChartGroup,
        val secondGroup: BarChartGroup,
        val thirdGroup: BarChartGroup
    ) : BarChartData(
        chartGroups = listOf(firstGroup, secondGroup, thirdGroup),
        groupSpace = 0.175f,
        barSpace = 0.125f,
        barWidth = 0.15f
    )

    data class QuartetGrouped(
        val firstGroup: BarChartGroup,
        val secondGroup: BarChartGroup,
        val thirdGroup: BarChartGroup,
        val forthGroup: BarChartGroup,
    ) : BarChartData(
        chartGroups = listOf(firstGroup, secondGroup, thirdGroup, forthGroup),
        groupSpace = 0.16f,
        barSpace = 0.12f,
        barWidth = 0.09f
    )
}
