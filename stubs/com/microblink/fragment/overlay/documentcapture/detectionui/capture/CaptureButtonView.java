// STAND-IN (outside code): Microblink SDK capture button, called members only. A round button with a spinner arc whose sweep angle CaptureButtonManager animates.
package com.microblink.fragment.overlay.documentcapture.detectionui.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CaptureButtonView extends View {

    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint spinnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float spinnerStartAngle = 270f;
    private float spinnerSweepAngle = 90f;

    public CaptureButtonView(Context context) {
        this(context, null);
    }

    public CaptureButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonPaint.setColor(Color.WHITE);
        spinnerPaint.setColor(Color.WHITE);
        spinnerPaint.setStyle(Paint.Style.STROKE);
        spinnerPaint.setStrokeWidth(3f * context.getResources().getDisplayMetrics().density);
    }

    public void setSpinnerSweepAngle(float angle) {
        this.spinnerSweepAngle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = spinnerPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - stroke;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius - 2 * stroke, buttonPaint);
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, spinnerStartAngle, spinnerSweepAngle, false, spinnerPaint);
    }
}
