// STAND-IN (outside code): MPAndroidChart (com.github.mikephil.charting), not served by the registry.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import java.util.ArrayList;
import java.util.List;

/** Highlights the entry nearest in x to a touch point, among all highlightable data sets. */
public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> implements IHighlighter {
    protected T mChart;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        MPPointD pos = mChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
        float xVal = (float) pos.x;
        List<Highlight> closest = getHighlightsAtXValue(xVal, x, y);
        if (closest.isEmpty()) return null;
        YAxis.AxisDependency axis = YAxis.AxisDependency.LEFT;
        return getClosestHighlightByPixel(closest, x, y, axis, Float.MAX_VALUE);
    }

    protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {
        List<Highlight> result = new ArrayList<>();
        BarLineScatterCandleBubbleData<?> data = getData();
        if (data == null) return result;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            Entry best = null;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (best == null || Math.abs(e.getX() - xVal) < Math.abs(best.getX() - xVal)) best = e;
            }
            MPPointD px = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(best.getX(), best.getY());
            result.add(new Highlight(best.getX(), best.getY(), (float) px.x, (float) px.y, i, set.getAxisDependency()));
        }
        return result;
    }

    public Highlight getClosestHighlightByPixel(List<Highlight> closestValues, float x, float y,
            YAxis.AxisDependency axis, float minSelectionDistance) {
        Highlight closest = null;
        float distance = minSelectionDistance;
        for (Highlight high : closestValues) {
            if (axis == null || high.getAxis() == axis) {
                float d = getDistance(x, y, high.getXPx(), high.getYPx());
                if (d < distance) {
                    closest = high;
                    distance = d;
                }
            }
        }
        return closest;
    }

    protected float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    protected BarLineScatterCandleBubbleData<?> getData() {
        return mChart.getData();
    }
}
