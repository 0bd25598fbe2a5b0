/*
 * Renders a translucent white layer with an oval hole over the camera preview, plus a colored oval
 * outline. drawOverlay builds the layer into a cached bitmap and computes ovalBounds, which onDraw
 * strokes and getRegionOfInterest copies. dispatchDraw paints the bitmap only when drawOvalFrame
 * is set and rendering is not paused. setFrame and onSizeChanged rebuild it when geometry changes,
 * and onDetachedFromWindow frees it.
 */
package com.belvaza.cameracommon.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import stringpool.StringLookup;

/**
 * Drawn on top of the camera preview view, it draws a translucent overlay with a transparent oval cut out.
 *
 */
public class OvalOverlayView extends AppCompatImageView {

    /**
     * Only GOOD turns the border green in setDrawState; NEAR and DISTANT both draw it red.
     */
    protected enum DistanceState {
        NEAR,
        DISTANT,
        GOOD
    }

    private boolean drawOvalFrame = false; // Should the oval frame be drawn?
    private Bitmap overlayBitmap; // Overlay image, generated on demand

    private Paint borderPaint;
    private int frameWidth;
    private int frameHeight;

    protected float scaleFactor = 1.0f;

    private RectF ovalBounds;

    /**
     * Places the oval vertically: 0 puts it on the bottom edge, 1 on the top edge, before the
     * clamps in drawOverlay.
     */
    private double verticalOffset = 0d;
    /**
     * Divides the oval width, so a larger ratio gives a smaller oval; getDispayWidthScale returns
     * its inverse.
     */
    private double distanceRatio = 0d;

    private boolean pauseRendering; // Flag used to pause drawing of the overlay
    private float shiftTop = 0;

    public OvalOverlayView(Context context) {
        super(context);
    }

    public OvalOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void drawOverlay() {
        int width = 0;
        int height = 0;
        // borderPaint is created only on a pass that finds no bitmap, which includes the first
        // one, so setDrawState and onDraw depend on a prior drawOverlay.
        if (this.overlayBitmap != null) { // Forced redrawing (frame size changed)
            Log.d(StringLookup.get(68743), StringLookup.get(68744));
            this.overlayBitmap.recycle();
            this.overlayBitmap = null;
        } else if (this.borderPaint == null) {
            initPaint();
        }
        height = this.frameHeight;
        width = this.frameWidth;
        // The view size is used only when both frame sizes are zero; a frame set through setFrame
        // wins otherwise.
        if (height == 0 && width == 0) {
            width = this.getWidth();
            height = this.getHeight();
        }

        // Draw transparent image
        this.overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // Image that can be drawn and cleared directly
        final Canvas tempCanvas = new Canvas(this.overlayBitmap);
        RectF containerRect = new RectF(0, 0, width, height); // The rectangle for the complete canvas
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(84);
        tempCanvas.drawRect(containerRect, mPaint);
        float blackOcculsionVerticalOffset = (1.0f - (float) verticalOffset) * height;
        float widthScale = 1.0f;
        // When a frame width is given, the oval is widened by the ratio of view width to frame
        // width.
        if (frameWidth > 0) {
            widthScale = (float) this.getWidth() / frameWidth;
        }
        // Example: view width 1000, no frame, scaleFactor 1, distanceRatio 2 gives widthFraction
        // 0.5, an oval 500 wide and about 681.8 tall, with left = 500 - 250 = 250.
        float widthFraction = (this.scaleFactor * widthScale) / (float) this.distanceRatio;
        float mWidth = width * widthFraction;
        // Oval height is a fixed multiple of its width
        float mHeight = 1.3636364f * mWidth;
        float left = (float) getWidth() / 2f - mWidth / 2f;
        // This is top = (1 - verticalOffset) * (height - mHeight); with height 1600 and
        // verticalOffset 0.5 it gives 800 - 340.9 = 459.1.
        float top = blackOcculsionVerticalOffset - ((1.0f - (float) verticalOffset) * mHeight);
        top += 0;

        // Display check
        if (top < shiftTop+2)
        {
            // An oval starting within 2 pixels of shiftTop is pushed down by shiftTop as a whole
            // rather than clamped to it.
            top += shiftTop;
            top += 0;
        }
        float bottom = top + mHeight;
        // The bottom is cut to the bitmap height, which shortens the oval instead of moving it up.
        if (bottom >= height-0)
        {
            bottom = height-0;
        }
        // Left keeps a 10-pixel margin; right is computed from the clamped left and then held 10
        // pixels inside the view width.
        if (left < 10)
        {
            left = (float)10;
        }
        float right = left + mWidth;
        if ((right + 10) >= getWidth())
        {
            right = getWidth() - 10;
        }
        this.ovalBounds = new RectF(left, top, right, bottom);
        mPaint.setColor(Color.TRANSPARENT);

        // SRC_OUT with a transparent source leaves zero alpha wherever the oval is drawn, punching
        // the hole in the white layer.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        tempCanvas.drawOval(ovalBounds, mPaint);
    }

    private void initPaint() {
        this.borderPaint = new Paint(64);
        int borderColor = Color.RED;
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(10.0f);
        this.borderPaint.setAlpha(192);
    }

    public void setRatios(double verticalOffset, double distanceRatio) {
        this.verticalOffset = verticalOffset;
        this.distanceRatio = distanceRatio;
    }

    /**
     * New geometry is applied at once only when a bitmap already exists; otherwise it waits for
     * the next drawOverlay from dispatchDraw or onSizeChanged.
     */
    public void setFrame(int frameWidth, int frameHeight, double verticalOffset, double distanceRatio) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.verticalOffset = verticalOffset;
        this.distanceRatio = distanceRatio;
        if (this.overlayBitmap != null) {
            this.overlayBitmap.recycle();
            this.overlayBitmap = null;
            this.drawOverlay();
        }
    }

    public boolean isPauseRendering() {
        return pauseRendering;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.drawOvalFrame) {
            if (this.overlayBitmap == null) {
                drawOverlay();
            }
            // Paused rendering still builds a missing bitmap but skips drawing it, and onDraw
            // likewise skips the border.
            if (!pauseRendering)
            {
                canvas.drawBitmap(this.overlayBitmap, 0, 0, null);
            }
        }
    }

    public float getDispayWidthScale() {
        return 1.0f / (float) this.distanceRatio;
    }

    /**
     * Returns a copy so callers cannot alter the stored bounds; ovalBounds is set only by
     * drawOverlay.
     */
    public final RectF getRegionOfInterest() {
        return new RectF(this.ovalBounds);
    }

    public float getShiftTop() {
        return shiftTop;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.v(StringLookup.get(68746), StringLookup.get(68745));
        if (this.overlayBitmap != null && !this.overlayBitmap.isRecycled())
        {
            Log.v(StringLookup.get(68746), StringLookup.get(68747));
            this.overlayBitmap.recycle();
            this.overlayBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!pauseRendering)
        {
            // Draw oval borders
            canvas.drawOval(ovalBounds, this.borderPaint);
        }
    }

    /**
     * Recreates the overlay image when the view size no longer matches it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.v(StringLookup.get(68750), StringLookup.get(68748) + w + StringLookup.get(68749) + h);
        if (this.overlayBitmap == null || w != this.overlayBitmap.getWidth() || h != this.overlayBitmap.getHeight()) {
            Log.d(StringLookup.get(68750), StringLookup.get(68751));
            drawOverlay();
        }
    }

    public void setDrawOvalFrame(boolean drawOvalFrame) {
        this.drawOvalFrame = drawOvalFrame;
    }

    public void setDrawState(DistanceState state) {
        this.borderPaint.setColor((DistanceState.GOOD == state ? Color.GREEN : Color.RED));
    }

    public void setPauseRendering(boolean pauseRendering) {
        this.pauseRendering = pauseRendering;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setShiftTop(float shiftTop) {
        this.shiftTop = shiftTop;
    }
}
