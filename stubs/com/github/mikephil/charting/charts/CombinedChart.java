// STAND-IN (outside code): MPAndroidChart (com.github.mikephil.charting), not served by the registry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.CombinedHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;

/** A chart drawing lines and bars together. */
public class CombinedChart extends BarLineChartBase<CombinedData> implements CombinedDataProvider {
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow;
    private boolean mHighlightFullBarEnabled;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        setHighlighter(new CombinedHighlighter(this, this));
    }

    @Override public CombinedData getCombinedData() { return mData; }

    @Override public LineData getLineData() { return mData == null ? null : mData.getLineData(); }

    @Override public BarData getBarData() { return mData == null ? null : mData.getBarData(); }

    @Override public boolean isDrawValueAboveBarEnabled() { return mDrawValueAboveBar; }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    @Override public boolean isDrawBarShadowEnabled() { return mDrawBarShadow; }

    @Override public boolean isHighlightFullBarEnabled() { return mHighlightFullBarEnabled; }

    public void setHighlightFullBarEnabled(boolean enabled) { mHighlightFullBarEnabled = enabled; }
}
