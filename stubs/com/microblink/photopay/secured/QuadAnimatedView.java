// STAND-IN (outside code): missing SDK class, written from its callers (AnimationStarter, QuadViewManager): the viewfinder quad, drawn and moved to new corners by an animation.
package com.microblink.photopay.secured;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** Draws a quad (4 corners as x/y pairs); animateTo moves it from where it is to new corners. */
public class QuadAnimatedView extends View implements ValueAnimator.AnimatorUpdateListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] corners;

    public ValueAnimator animator;
    public float[] startValue;
    public float[] endValue;
    public long duration = 200;
    public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (animator == animation) {
                animator = null;
            }
        }
    };

    public QuadAnimatedView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFFFFFFFF);
    }

    public void animateTo(float[] target) {
        startValue = corners == null ? target.clone() : corners.clone();
        endValue = target.clone();
        post(new AnimationStarter(this));
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        corners = (float[]) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (corners == null) {
            return;
        }
        Path path = new Path();
        path.moveTo(corners[0], corners[1]);
        for (int i = 2; i < 8; i += 2) {
            path.lineTo(corners[i], corners[i + 1]);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
