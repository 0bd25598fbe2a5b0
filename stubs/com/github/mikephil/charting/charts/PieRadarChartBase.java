// STAND-IN (outside code): MPAndroidChart (com.github.mikephil.charting), not served by the registry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Base of round charts: rotation settings. */
public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private float mRotationAngle = 270f;
    private boolean mRotateEnabled = true;
    protected float mMinOffset;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getRotationAngle() { return mRotationAngle; }

    public void setRotationAngle(float angle) { mRotationAngle = ((angle % 360f) + 360f) % 360f; }

    public boolean isRotationEnabled() { return mRotateEnabled; }

    public void setRotationEnabled(boolean enabled) { mRotateEnabled = enabled; }

    public float getMinOffset() { return mMinOffset; }

    public void setMinOffset(float minOffset) { mMinOffset = minOffset; }
}
