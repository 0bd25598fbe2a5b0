// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.view.viewfinder.quadview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.microblink.photopay.metadata.detection.quad.DisplayableQuadDetection;
import com.microblink.photopay.view.recognition.DetectionStatus;

/** Draws the viewfinder quad and moves it to a detected document's corners (or back to the default). */
public class QuadViewManager {
    private final QuadView view;
    private final QuadViewPreset preset;

    QuadViewManager(Context context, QuadViewPreset preset) {
        this.view = new QuadView(context);
        this.preset = preset;
    }

    public View getView() {
        return view;
    }

    public void animateQuadToDetectionPosition(DisplayableQuadDetection detection) {
        float[] target = detection != null && detection.getDetectionStatus() == DetectionStatus.SUCCESS
                ? detection.getCorners() : defaultCorners();
        view.animateTo(target);
    }

    public void animateQuadToDefaultPosition() {
        view.animateTo(defaultCorners());
    }

    private float[] defaultCorners() {
        float w = view.getWidth(), h = view.getHeight();
        float qw = w * preset.widthShare, qh = h * preset.heightShare;
        float l = (w - qw) / 2, t = (h - qh) / 2;
        return new float[]{l, t, l + qw, t, l + qw, t + qh, l, t + qh};
    }

    static final class QuadView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float[] corners;

        QuadView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
            paint.setColor(0xFFFFFFFF);
        }

        void animateTo(final float[] target) {
            final float[] from = corners == null ? target.clone() : corners.clone();
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(200);
            animator.addUpdateListener(a -> {
                float f = (float) a.getAnimatedValue();
                float[] now = new float[8];
                for (int i = 0; i < 8; i++) {
                    now[i] = from[i] + (target[i] - from[i]) * f;
                }
                corners = now;
                invalidate();
            });
            animator.start();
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
}
