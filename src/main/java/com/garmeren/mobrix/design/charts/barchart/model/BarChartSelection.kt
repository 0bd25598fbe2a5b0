/*
 * Turns a tapped chart Entry into a BarChartSelection. It splits the entry's x into a bar position
 * and a group index taken from its fractional part, then looks for the matching bar within that
 * group.
 */
package com.garmeren.mobrix.design.charts.barchart.model

import com.github.mikephil.charting.data.Entry
import kotlin.math.max
import strings.StringLookup

data class BarChartSelection(val entry: BarChartEntry, val groupIndex: Int, val entryIndex: Int){
    override fun toString(): String {
        return StringLookup.lookup(28442) + entry + StringLookup.lookup(28443) + groupIndex +
            StringLookup.lookup(28444) + entryIndex + StringLookup.lookup(28445)
    }
}

fun findBarChartSelection(entry: Entry?, entriesList: List<List<BarChartEntry>>): BarChartSelection? {
    if(entry == null){
        return null
    }
    // Truncating drops the fractional group marker. For example, with two groups, x = 3.5 gives
    // xTarget 3.0, and groupIndex computes (3.5 - 3) * 2 = 1.
    val xTarget = entry.x.toInt().toFloat()
    val groupIndex = entry.groupIndex(entriesList.size)
    val group = entriesList[groupIndex]
    // indexOfFirst returns -1 when no bar in the group matches both x and y, and max below turns
    // that into 0.
    val entryIndex = group.indexOfFirst { it.x == xTarget && it.y == entry.y }
    return BarChartSelection(
        BarChartEntry(xTarget, entry.y),
        groupIndex,
        max(entryIndex, 0)
    )
}

// The group index is encoded in the fractional part of the x value.
private fun Entry.groupIndex(groupCount: Int): Int {
    return ((x - x.toInt()) * groupCount).toInt();
}
