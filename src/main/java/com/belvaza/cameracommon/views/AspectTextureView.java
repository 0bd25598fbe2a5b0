package com.belvaza.cameracommon.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import stringpool.StringLookup;

public class AspectTextureView extends TextureView
{
    /**
     * A zero width or height means no aspect ratio. onMeasure then fills the available space and
     * configureTransform does nothing.
     */
    private int aspectWidth = 0;
    private int aspectHeight = 0;

    private int widthOffset = 0;
    private int heightOffset = 0;

    private boolean fitSmallestDimension = false;
    private boolean forceFullScreen = false;
    private float scaleFactor = 1.0f; // Scaling factor applied to the preview transform

    private float zoomFactor = 0f;
    private boolean useZoom = false;
    private boolean useFocusArea = false;

    private int lastWidth = 0;
    private int lastHeight = 0;

    private int rotationAngle;

    public AspectTextureView(Context context)
    {
        super(context);
    }

    public AspectTextureView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectTextureView(final Context context, final AttributeSet attrs, final int defaultStyle)
    {
        super(context, attrs, defaultStyle);
    }

    /**
     * Zeroing the cached sizes forces both offsets to be recomputed on the next measure pass.
     */
    public void resetMeasureCache() {
        this.lastWidth = 0;
        this.lastHeight = 0;
    }

    /**
     * Sets the aspect ratio used when measuring the view.
     */
    public void setAspectRatio(int width, int height) {
        // Zero is accepted and disables aspect handling; only negative values are rejected.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException(StringLookup.get(15999));
        }
        aspectWidth = width;
        aspectHeight = height;
        requestLayout();
    }

    /**
     * Configures the necessary {@link android.graphics.Matrix} transformation to `TextureView`.
     *
     * @param viewWidth  The width of `TextureView`
     * @param viewHeight The height of `TextureView`
     */
    public void configureTransform(int viewWidth, int viewHeight)
    {
        // Without an aspect ratio the current transform is left untouched.
        if (0 == this.aspectHeight || 0 == this.aspectWidth) {
            return;
        }

        int rotation = ((WindowManager) getContext().getSystemService(StringLookup.get(16000))).getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        // In landscape rotations the buffer's width and height are swapped so it maps onto the
        // view, then the result is turned by rotationAngle around the center. rotationAngle is 0
        // until setRotationAngle is called.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            RectF bufferRect = new RectF(0, 0, aspectHeight, aspectWidth);
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max(
                    (float) viewHeight / aspectHeight,
                    (float) viewWidth / aspectWidth);
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(this.rotationAngle, centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            // Upside-down display: the preview is turned 180 degrees around the view center.
            matrix.postRotate(180, centerX, centerY);
        }

        final Display display = getDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Example: display 1080 px wide, view 540 px wide gives ratio 2.0. With scaleFactor 1.5
        // the preview is scaled by 3.0 around the center.
        float ratio = (float) metrics.widthPixels / viewWidth;
        String s = new StringBuilder(StringLookup.get(16001)).append(ratio).append(StringLookup.get(16002)).append(this.scaleFactor).append(StringLookup.get(16002)).append(centerX).append(StringLookup.get(16002)).append(centerY).toString();
        Log.d(StringLookup.get(16003), s);
        // postScale is skipped only when both factors are exactly 1.
        if (this.scaleFactor != 1.0f || ratio != 1.0f)
        {
            matrix.postScale(ratio * this.scaleFactor, ratio * scaleFactor, centerX, centerY);
        }

        // Commit
        setTransform(matrix);
    }

    public int getHeightOffset() {
        return heightOffset;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public boolean getUseFocusArea() {
        return useFocusArea;
    }

    public boolean getUseZoom() {
        return useZoom;
    }

    public int getWidthOffset() {
        return widthOffset;
    }

    public float getZoomFactor() {
        return zoomFactor;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The max with and height according to parent.
        int maxWidth = this.getMeasuredWidth();
        int maxHeight = this.getMeasuredHeight();
        // The views other paddings (for instance when a background was added to it).
        int xpad = (getPaddingLeft() + getPaddingRight());
        int ypad = (getPaddingTop() + getPaddingBottom());
        // Real available space after paddings were accounted for (maximum available for the view to draw in)
        int ww = maxWidth - xpad;
        int hh = maxHeight - ypad;
        if ((aspectWidth != 0) && (aspectHeight != 0)) {
            // True if the width is larger than the height in this view
            boolean widthBiggerThanHeight = hh < ww;

            // Initialize the new width and height (same as old currently)
            int newWidth = ww;
            int newHeight = hh;

            // Covers views at least as tall as they are wide. Example with ww 1080, hh 1920 and
            // aspect 3:4: fitSmallestDimension gives height 1080*4/3 = 1440, otherwise width
            // 1920*3/4 = 1440. Integer division truncates.
            if (!widthBiggerThanHeight)
            {
                if (fitSmallestDimension)
                {
                    newWidth = ww;
                    newHeight = (ww * this.aspectHeight) / this.aspectWidth; // height = ratio * width
                }
                else
                {
                    newWidth = (hh * this.aspectWidth) / this.aspectHeight; // width = ratio * height
                    newHeight = hh;
                }
            }
            else if (fitSmallestDimension)
            {
                newWidth = (hh * this.aspectHeight) / this.aspectWidth; // width = ratio * height
                newHeight = hh;
            }
            else
            {
                newWidth = ww;
                newHeight = (hh * this.aspectWidth) / this.aspectHeight;

            }
            // Flag used to check if the calculated size leaves part of the view uncovered
            boolean sizeChanged = (newWidth < ww || newHeight < hh);
            // Recomputes the size from the other dimension to cover the view. This runs only when
            // forceFullScreen is set and a gap remains.
            if (forceFullScreen && sizeChanged) // Only for full screen with forced parameters
            {
                // Try to make a different dimension fit instead (thus filling the view completely)
                if (!widthBiggerThanHeight)
                {
                    if (newWidth >= ww)
                    {
                        newWidth = (this.aspectWidth * hh) / this.aspectHeight; // width = ratio * height
                        newHeight = hh;
                    }
                    else
                    {
                        newWidth = ww;
                        newHeight = (this.aspectHeight * ww) / this.aspectWidth; // height = ratio * width
                    }
                }
                else if (newWidth >= ww)
                {
                    newWidth = (this.aspectHeight * hh) / this.aspectWidth;
                    newHeight = hh;
                }
                else
                {
                    newWidth = ww;
                    newHeight = (this.aspectWidth * hh) / this.aspectHeight;
                }
            }
            // Update the offset coordinates. Check if one of the dimensions was changed since last call.
            // (it could have been scaled to fill a wider view with preserved aspect ratio).
            // If no changes, it is still necessary to set the offset values since the initial dimensions were unknown at first.
            if (this.lastHeight == 0 || newHeight != hh || this.heightOffset != 0) {
                this.heightOffset = (hh - newHeight) / 2;
                this.lastHeight = hh;
            }

            // If the width matches, the cache is set and the offset is already zero, the offset is kept.
            if (this.lastWidth == 0 || newWidth != ww || this.widthOffset != 0) {
                this.widthOffset = (ww - newWidth) / 2;
                this.lastWidth = ww;
            }
            // Fixes the area left by aspect padding
            this.setX((float)this.widthOffset);
            this.setY((float)this.heightOffset);
            // Set the measured dimensions by figuring out
            // the offsets to center the view.
            setMeasuredDimension(newWidth + xpad, newHeight + ypad);
        }
        else {
            // No aspect provided.
            setMeasuredDimension(ww, hh);
        }
    }

    public void setFitSmallestDimension(boolean fitSmallestDimension) {
        this.fitSmallestDimension = fitSmallestDimension;
    }

    public void setForceFullScreen(boolean forceFullScreen) {
        this.forceFullScreen = forceFullScreen;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor =  scaleFactor;
    }

    public void setUseFocusArea(boolean useFocusArea) {
        this.useFocusArea = useFocusArea;
    }

    public void setUseZoom(boolean useZoom) {
        this.useZoom = useZoom;
    }

    /**
     * Values below 1.0 are ignored and the previous value is kept. The initial value is 0.
     */
    public void setZoomFactor(float zoomFactor) {
        if (zoomFactor >= 1.0f) {
            this.zoomFactor = zoomFactor;
        }
    }
}
