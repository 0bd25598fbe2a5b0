// STAND-IN (outside code): MPAndroidChart (com.github.mikephil.charting), not served by the registry.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.charts.BarLineChartBase;

/** Touch listener of charts with axes: taps highlight, drags highlight when enabled. */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {
    protected Matrix mMatrix;
    protected float mDragTriggerDist;

    public BarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        mMatrix = touchMatrix;
        mDragTriggerDist = dragTriggerDistance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && mChart.isHighlightPerDragEnabled()) {
            mLastGesture = ChartGesture.DRAG;
            mChart.highlightValue(mChart.getHighlightByTouchPoint(event.getX(), event.getY()), true);
        }
        return super.onTouch(v, event);
    }
}
