// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.view.ocrResult;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.microblink.photopay.hardware.orientation.Orientation;
import com.microblink.photopay.metadata.detection.points.DisplayablePointsDetection;

/** Draws the points the recognizer found, as dots, until the next detection replaces them. */
public class OcrResultDotsView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Orientation hostOrientation;
    private final Orientation initialOrientation;
    private float[] points = new float[0];

    public OcrResultDotsView(Context context, Orientation hostOrientation, Orientation initialOrientation) {
        super(context);
        this.hostOrientation = hostOrientation;
        this.initialOrientation = initialOrientation;
        paint.setColor(0xFF48B2E8);
    }

    public void addDisplayablePointsDetection(DisplayablePointsDetection detection) {
        points = detection == null ? new float[0] : detection.getPoints();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i + 1 < points.length; i += 2) {
            canvas.drawCircle(points[i], points[i + 1], 6f, paint);
        }
    }
}
