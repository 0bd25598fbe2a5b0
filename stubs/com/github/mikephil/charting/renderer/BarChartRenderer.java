// STAND-IN (outside code): MPAndroidChart (com.github.mikephil.charting), not served by the registry.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Renderer of bar charts; keeps the pixel rectangles of the bars in mBarBuffers. */
public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    protected BarBuffer[] mBarBuffers = new BarBuffer[0];

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /** Computes each bar's rectangle in pixels from the data and the transformer of its axis. */
    public void initBuffers() {
        BarData data = mChart.getBarData();
        if (data == null) {
            mBarBuffers = new BarBuffer[0];
            return;
        }
        mBarBuffers = new BarBuffer[data.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            BarBuffer buffer = new BarBuffer(set.getEntryCount() * 4);
            Transformer trans = mChart.getTransformer(set.getAxisDependency() == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency());
            float half = data.getBarWidth() / 2f;
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float top = Math.max(e.getY(), 0f);
                float bottom = Math.min(e.getY(), 0f);
                buffer.buffer[j * 4] = e.getX() - half;
                buffer.buffer[j * 4 + 1] = top;
                buffer.buffer[j * 4 + 2] = e.getX() + half;
                buffer.buffer[j * 4 + 3] = bottom;
            }
            trans.pointValuesToPixel(buffer.buffer);
            mBarBuffers[i] = buffer;
        }
    }

    @Override
    public void drawValues(Canvas c) {}
}
