// STAND-IN (outside code): MPAndroidChart (com.github.mikephil.charting), not served by the registry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;

/**
 * A pie (or doughnut) chart. A touch point is turned into the slice under its angle, counted from
 * the rotation angle over maxAngle degrees.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    private boolean mDrawHole = true;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mHoleColor = android.graphics.Color.WHITE;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private boolean mUsePercentValues;
    private float mMaxAngle = 360f;
    private boolean mDrawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new PieChartRenderer(mAnimator, mViewPortHandler);
        mHighlighter = (x, y) -> {
            if (mData == null || mData.getDataSet() == null) return null;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            double angle = Math.toDegrees(Math.atan2(y - cy, x - cx));
            float a = (float) (((angle - getRotationAngle()) % 360 + 360) % 360);
            if (a > mMaxAngle) return null;
            IPieDataSet set = mData.getDataSet();
            float sum = mData.getYValueSum();
            float acc = 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                acc += sum == 0f ? 0f : e.getY() / sum * mMaxAngle;
                if (a <= acc) {
                    Highlight h = new Highlight(i, e.getY(), 0);
                    h.setDataIndex(i);
                    return h;
                }
            }
            return null;
        };
    }

    @Override
    public PieChartRenderer getRenderer() { return (PieChartRenderer) mRenderer; }

    public boolean isDrawHoleEnabled() { return mDrawHole; }

    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }

    public float getHoleRadius() { return mHoleRadiusPercent; }

    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }

    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }

    public void setHoleColor(int color) { mHoleColor = color; }

    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }

    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; }

    public CharSequence getCenterText() { return mCenterText; }

    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }

    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }

    public float getMaxAngle() { return mMaxAngle; }

    public void setMaxAngle(float maxangle) { mMaxAngle = Math.max(90f, Math.min(360f, maxangle)); }

    public void setDrawEntryLabels(boolean enabled) { mDrawEntryLabels = enabled; }
}
