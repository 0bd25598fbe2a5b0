// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture view, which finds it as its feedback overlay).
package com.belvaza.livenesssdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.belvaza.cameracommon.views.OvalOverlayView;

/**
 * The oval overlay of the liveness preview; after each draw it hands the canvas and the oval's
 * region to its listener, which paints the brightness effects on it.
 */
public class FeedbackImageView extends OvalOverlayView {

    /** Receives the canvas after each draw, with the oval's region and the scale factor. */
    public interface CanvasUpdateListener {
        void onCanvasUpdate(Canvas canvas, RectF sampleRect, float scaleFactor);
    }

    private CanvasUpdateListener canvasUpdateListener;

    public FeedbackImageView(Context context) {
        super(context);
    }

    public FeedbackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanvasUpdateListener(CanvasUpdateListener listener) {
        this.canvasUpdateListener = listener;
    }

    /** Sizes the oval for a sample of the given size. */
    public void setSampleArea(int sampleWidth, int sampleHeight, double verticalOffset, double distanceRatio) {
        setFrame(sampleWidth, sampleHeight, verticalOffset, distanceRatio);
    }

    public void refreshOverlay() {
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (canvasUpdateListener != null && !isPauseRendering()) {
            canvasUpdateListener.onCanvasUpdate(canvas, getRegionOfInterest(), scaleFactor);
        }
    }
}
