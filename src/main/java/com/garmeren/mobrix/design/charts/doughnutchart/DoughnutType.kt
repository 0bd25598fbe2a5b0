/*
 * Describes the variants a doughnut chart can take, each pairing a list of entries with chart
 * properties and a source of colours. Callers choose a variant and read its entries,
 * doughnutProperties and the colours from getColors, which must run inside composition. Single,
 * Custom and Multi differ only in where their colours come from. NoData builds its own fixed
 * entries and one dimmed colour per segment, and adds a message plus a purpose that carries a
 * message style.
 */
package com.garmeren.mobrix.design.charts.doughnutchart

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.charts.message.ChartMessageStyle
import com.garmeren.mobrix.design.theme.GroupedColors

sealed class DoughnutType(
    open val entries: List<DoughnutEntry>,
    open val doughnutProperties: DoughnutProperties,
) {
    /**
     * Returns a list of colours; how they are matched to entries is left to whatever code reads
     * this type.
     */
    @Composable
    abstract fun getColors(): List<Color>

    /**
     * A doughnut chart where the segments use a [GroupedColors.VerticalGrouping] color.
     */
    data class Single(
        val groupedColor: GroupedColors.VerticalGrouping = GroupedColors.VerticalGrouping.Group01,
        override val entries: List<DoughnutEntry>,
        override val doughnutProperties: DoughnutProperties = DoughnutProperties(),
    ) : DoughnutType(entries, doughnutProperties) {

        @Composable
        override fun getColors(): List<Color> = groupedColor.colors
    }

    /**
     * Works in principle like [Single], but using the given [colors].
     */
    data class Custom(
        val colors: List<Color>,
        override val entries: List<DoughnutEntry>,
        override val doughnutProperties: DoughnutProperties = DoughnutProperties(),
    ) : DoughnutType(entries, doughnutProperties) {

        @Composable
        override fun getColors(): List<Color> = colors
    }

    /**
     * A doughnut chart where the segments use [GroupedColors.HorizontalGrouping] colors.
     */
    data class Multi(
        val groupedColors: GroupedColors.HorizontalGrouping = GroupedColors.HorizontalGrouping.Group100,
        override val entries: List<DoughnutEntry>,
        override val doughnutProperties: DoughnutProperties = DoughnutProperties(),
    ) : DoughnutType(entries, doughnutProperties) {

        @Composable
        override fun getColors(): List<Color> = groupedColors.colors
    }

    /**
     * Placeholder doughnut of seven equal unselected segments that shows [doughnutMessage].
     */
    data class NoData(
        val doughnutMessage: String,
        val purpose: NoDataDoughnutPurpose = NoDataDoughnutPurpose.Default,
    ) : DoughnutType(
        entries = List(7) { DoughnutEntry(60f, DoughnutEntryType.ActiveWithoutText) },
        doughnutProperties = DoughnutProperties()
    ) {

        // Builds one dimmed colour per placeholder entry, so this list has the same length as the
        // seven entries passed to the superclass.
        @Composable
        override fun getColors(): List<Color> = List(7) { getColorUnselectedColor() }
    }

    /**
     * Each purpose maps to the ChartMessageStyle of the same name, exposed only within the module.
     */
    enum class NoDataDoughnutPurpose(
        internal val style: ChartMessageStyle,
    ) {
        Default(style = ChartMessageStyle.Default),
        Warning(style = ChartMessageStyle.Warning),
        Danger(style = ChartMessageStyle.Danger),
    }
}
