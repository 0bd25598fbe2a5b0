// STAND-IN (outside code): Microblink SDK point set view, called members only. Draws detected points (x, y pairs in view coordinates) in a colour that PointSetAnimationRunnable animates between two colours.
package com.microblink.view.viewfinder.points;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PointSetView extends View implements ValueAnimator.AnimatorUpdateListener {

    ValueAnimator animator;
    int startColor;
    int endColor;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] points = new float[0];
    private float radius;

    /** A pair of colours; the point set is drawn in the first one. */
    class ColorPair {
        final int first;
        final int second;

        ColorPair(int first, int second) {
            this.first = first;
            this.second = second;
        }
    }

    /** Blends each colour of a pair channel by channel. */
    class ColorEvaluator implements TypeEvaluator<ColorPair> {
        @Override
        public ColorPair evaluate(float fraction, ColorPair start, ColorPair end) {
            return new ColorPair(blend(fraction, start.first, end.first), blend(fraction, start.second, end.second));
        }
    }

    public PointSetView(Context context, int startColor, int endColor) {
        super(context);
        this.startColor = startColor;
        this.endColor = endColor;
        this.radius = 3f * context.getResources().getDisplayMetrics().density;
        paint.setColor(startColor);
    }

    public PointSetView(Context context, AttributeSet attrs) {
        this(context, 0xFFFFFFFF, 0xFFFFFFFF);
    }

    /** Shows the given points (x, y pairs in view coordinates) and starts the colour animation. */
    public void setPoints(float[] points) {
        this.points = points == null ? new float[0] : points;
        if (this.points.length < 2) {
            clear();
        } else {
            post(new PointSetAnimationRunnable(this));
            invalidate();
        }
    }

    public void clear() {
        if (animator != null) {
            animator.cancel();
        }
        points = new float[0];
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        paint.setColor(((ColorPair) animation.getAnimatedValue()).first);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i + 1 < points.length; i += 2) {
            canvas.drawCircle(points[i], points[i + 1], radius, paint);
        }
    }

    static int blend(float fraction, int from, int to) {
        int a = (int) (((from >>> 24) & 0xFF) + fraction * (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)));
        int r = (int) (((from >> 16) & 0xFF) + fraction * (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)));
        int g = (int) (((from >> 8) & 0xFF) + fraction * (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)));
        int b = (int) ((from & 0xFF) + fraction * ((to & 0xFF) - (from & 0xFF)));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
