package com.garmeren.design.mobrix.charts.barchart

import android.view.MotionEvent
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.BarLineChartTouchListener

/**
 * This [BarLineChartTouchListener] toggles the highlight of the touched bar. A highlight counts as new when it differs
 * from the last one or has another y value; touching the same one again clears the highlight.
 *
 * @param chart The [BarChart] which is attached to this listener.
 */
class BarChartTouchListener(
    chart: BarChart
) : BarLineChartTouchListener(chart, chart.viewPortHandler.matrixTouch, 3f) {
    override fun performHighlight(h: Highlight?, e: MotionEvent?) {
        // A null touch, or a repeat of the last highlight with the same y, clears the highlight
        // instead of setting it.
        if (h != null && (!h.equalTo(mLastHighlighted) || h.y != mLastHighlighted.y)) {
            // Passing true makes the chart notify its selection listener.
            mChart.highlightValue(h, true)
            mLastHighlighted = h
        } else {
            // Clearing also notifies the listener, so it sees the deselection.
            mChart.highlightValue(null, true)
            mLastHighlighted = null
        }
    }
}
