// STAND-IN (outside code): MPAndroidChart (com.github.mikephil.charting), not served by the registry.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a y axis; drawZeroLine draws the line at value 0 inside the clipping rectangle. */
public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;
    protected Paint mZeroLinePaint;
    protected RectF mZeroLineClippingRect = new RectF();
    protected RectF mLimitLineClippingRect = new RectF();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
        mZeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    protected void drawZeroLine(Canvas c) {
        int save = c.save();
        mZeroLineClippingRect.set(mViewPortHandler.getContentRect());
        c.clipRect(mLimitLineClippingRect.isEmpty() ? mZeroLineClippingRect : mLimitLineClippingRect);
        MPPointD pos = mTrans.getPixelForValues(0f, 0f);
        mZeroLinePaint.setColor(mYAxis.getZeroLineColor());
        mZeroLinePaint.setStrokeWidth(mYAxis.getZeroLineWidth());
        c.drawLine(mViewPortHandler.contentLeft(), (float) pos.y, mViewPortHandler.contentRight(), (float) pos.y, mZeroLinePaint);
        c.restoreToCount(save);
    }

    public void renderAxisLine(Canvas c) {
        if (mYAxis.isEnabled() && mYAxis.isDrawZeroLineEnabled()) drawZeroLine(c);
    }
}
