// STAND-IN (outside code): MPAndroidChart (com.github.mikephil.charting), not served by the registry.
package com.github.mikephil.charting.utils;

/**
 * Maps chart values to pixels of the view port: x in [xMin, xMin + deltaX] to the content width,
 * y in [yMin, yMin + deltaY] to the content height (upwards).
 */
public class Transformer {
    protected ViewPortHandler mViewPortHandler;
    private float xMin;
    private float deltaX = 1f;
    private float yMin;
    private float deltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xMin = xChartMin;
        this.deltaX = deltaX == 0f ? 1f : deltaX;
        this.yMin = yChartMin;
        this.deltaY = deltaY == 0f ? 1f : deltaY;
    }

    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - xMin) / deltaX * mViewPortHandler.contentWidth();
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - yMin) / deltaY * mViewPortHandler.contentHeight();
        }
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = new float[] {x, y};
        pointValuesToPixel(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float width = mViewPortHandler.contentWidth() == 0f ? 1f : mViewPortHandler.contentWidth();
        float height = mViewPortHandler.contentHeight() == 0f ? 1f : mViewPortHandler.contentHeight();
        double vx = xMin + (x - mViewPortHandler.contentLeft()) / width * deltaX;
        double vy = yMin + (mViewPortHandler.contentBottom() - y) / height * deltaY;
        return MPPointD.getInstance(vx, vy);
    }
}
