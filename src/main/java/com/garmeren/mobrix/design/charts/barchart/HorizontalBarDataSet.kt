/*
 * Bar data set whose value text color lookup halves its index; the renderer passes j / 2 for
 * buffer offset j, so the color follows entry j / 4.
 */
package com.garmeren.mobrix.design.charts.barchart

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

class HorizontalBarDataSet(yVals: List<BarEntry>, label: String) :
    BarDataSet(yVals, label) {
        override fun getValueTextColor(index: Int): Int {
            return super.getValueTextColor(index / 2)
        }

        override fun getEntryIndex(e: BarEntry): Int {
            return super.getEntryIndex(e)
        }
}
