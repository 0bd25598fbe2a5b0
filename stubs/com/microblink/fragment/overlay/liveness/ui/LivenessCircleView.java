// STAND-IN (outside code): Microblink SDK liveness circle view, called members only. Covers the view in the outer colour except a centred circle, ringed in the circle colour.
package com.microblink.fragment.overlay.liveness.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LivenessCircleView extends View {

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outerPath = new Path();

    public LivenessCircleView(Context context) {
        this(context, null);
    }

    public LivenessCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(4f * context.getResources().getDisplayMetrics().density);
        outerPath.setFillType(Path.FillType.EVEN_ODD);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public int getCircleColor() {
        return circlePaint.getColor();
    }

    public void setOuterColor(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - circlePaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        outerPath.reset();
        outerPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outerPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(outerPath, outerPaint);
        canvas.drawCircle(cx, cy, radius, circlePaint);
    }
}
