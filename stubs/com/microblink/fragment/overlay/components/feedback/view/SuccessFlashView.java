// STAND-IN (outside code): Microblink SDK success flash view, called members only. Flashes a circle of the given colour spreading from a point given in relative coordinates.
package com.microblink.fragment.overlay.components.feedback.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class SuccessFlashView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PointF relativeCenter = new PointF(0.5f, 0.5f);
    private float progress;

    public SuccessFlashView(Context context) {
        super(context);
    }

    public SuccessFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(int color) {
        paint.setColor(color);
    }

    public void setRelativeCenter(PointF relativeCenter) {
        this.relativeCenter = relativeCenter;
        invalidate();
    }

    /** Builds the flash: the circle grows over the view while it fades out. */
    public Animator createFlashAnimator(long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0f || progress >= 1f) {
            return;
        }
        float cx = relativeCenter.x * getWidth();
        float cy = relativeCenter.y * getHeight();
        float maxRadius = (float) Math.hypot(Math.max(cx, getWidth() - cx), Math.max(cy, getHeight() - cy));
        int baseAlpha = paint.getAlpha();
        paint.setAlpha(Math.round(baseAlpha * (1f - progress)));
        canvas.drawCircle(cx, cy, maxRadius * progress, paint);
        paint.setAlpha(baseAlpha);
    }
}
