package rs.seldedex.mBanking.components.General.menus.SideMenu;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;

import StringLookup.StringLookup;

/**
 * A drawable for displaying a profile image with text in the center.
 * This drawable supports setting text, text color, text size, background color, border thickness, and border color.
 */
public class ProfileImageDrawable extends ShapeDrawable {

    // Default display pixel density
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;

    // Text fields
    private String mText;
    private int mTextSize = -1;
    private int mTextColor;

    // Border fields
    private int mBorderThickness;
    private int mBorderColor;

    // Fields of background color
    private int mBackgroundColor;

    // Paints used for drawing mText and borders
    private Paint mTextPaint;
    private Paint mBorderPaint;

    /**
     * Private constructor for creating instances of ProfileImageDrawable.
     *
     * @param builder The Builder instance used to configure the drawable.
     */
    private ProfileImageDrawable(Builder builder) {
        super(builder.shape);
        mText = builder.text;
        mTextColor = builder.textColor;
        // Builder sizes are in dp and become pixels at the system display density, truncated by
        // the cast. For example, 14 dp at density 2.75 gives 38 px. An unset size stays 0.
        mTextSize = (int) (builder.textSize * DP);
        mBackgroundColor = builder.backgroundColor;
        mBorderThickness = (int) (builder.borderThickness * DP);
        mBorderColor = builder.borderColor;
        // The paints are built only after every field is assigned, because they read the colours
        // and border thickness. initPaint colours the shape's own fill paint with the background.
        initTextPaint();
        initBorderPaint();
        initPaint();
    }

    /**
     * Initializes the paint used for drawing borders.
     */
    private void initBorderPaint() {
        mBorderPaint = new Paint();
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderThickness);
    }

    /**
     * Initializes the paint used for drawing the mText.
     */
    private void initTextPaint() {
        mTextPaint = new Paint();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setStrokeWidth(mBorderThickness);
    }

    /**
     * Initializes the paint used for drawing the background.
     */
    private void initPaint() {
        Paint paint = getPaint();
        paint.setColor(mBackgroundColor);
    }

    /**
     * Sets the alpha of the text paint.
     *
     * @param alpha the alpha to use
     */
    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter reach only the text paint; the background and border paints keep
        // their own.
        mTextPaint.setAlpha(alpha);
    }

    /**
     * Sets the color filter of the text paint.
     *
     * @param cf the cf to use
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        mTextPaint.setColorFilter(cf);
    }

    /**
     * Gets the opacity.
     *
     * @return the opacity value
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Gets the intrinsic width.
     *
     * @return the intrinsic width value
     */
    @Override
    public int getIntrinsicWidth() {
        // Returning -1 means there is no intrinsic size, so draw takes its width and height from
        // the bounds.
        return -1;
    }

    /**
     * Gets the intrinsic height.
     *
     * @return the intrinsic height value
     */
    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    @Override
    public void draw(Canvas canvas) {
        // The drawing order is the shape fill in the background colour, then the border, then the
        // text, so each layer paints over the one before.
        super.draw(canvas);
        Rect r = getBounds();

        drawBorder(canvas);

        // restoreToCount undoes the translation, so later drawing on this canvas is not shifted.
        int count = canvas.save();
        canvas.translate(r.left, r.top);
        // Text is drawn only when the size is not -1, the text is non-null, and it differs from
        // the looked-up value.
        if (mTextSize != -1 && mText != null && !mText.equals(StringLookup.get(25350))) {
            int width = getIntrinsicWidth() < 0 ? r.width() : getIntrinsicWidth();
            int height = getIntrinsicHeight() < 0 ? r.height() : getIntrinsicHeight();
            int fontSize = mTextSize <= 0 ? (Math.min(width, height) / 2) : mTextSize;
            mTextPaint.setTextSize(fontSize);
            // x is the centre because the paint aligns CENTER. The baseline is moved by half of
            // ascent plus descent to centre the glyphs vertically. With ascent -30 and descent 8
            // in a 100 px box, y = 50 + 11 = 61.
            canvas.drawText(mText, width / 2, height / 2 - ((mTextPaint.descent() + mTextPaint.ascent()) / 2), mTextPaint);
        }
        canvas.restoreToCount(count);
    }

    /**
     * Draw border
     *
     * @param canvas the canvas to draw on
     */
    private void drawBorder(Canvas canvas) {
        // A thickness of 0, the builder default, draws no border.
        if (mBorderThickness > 0) {
            RectF rect = new RectF(getBounds());
            // The stroke is centred on the oval's outline, so insetting by half the thickness
            // keeps the whole border inside the bounds. An 8 px border gives a 4 px inset, and odd
            // widths round the inset down.
            rect.inset(mBorderThickness / 2, mBorderThickness / 2);
            canvas.drawOval(rect, mBorderPaint);
        }
    }

    /**
     * Builder class for configuring ProfileImageDrawable instances.
     */
    public static class Builder {

        String text;
        int textColor;
        int textSize;
        int backgroundColor;
        int borderThickness;
        int borderColor;
        Shape shape;

        public Builder() {
            // Defaults to an oval with no border; colours and text size left unset stay 0.
            shape = new OvalShape();
            borderThickness = 0;
        }

        /**
         * Set text.
         *
         * @param text The text to set.
         * @return The Builder instance for chaining.
         */
        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Set text color.
         *
         * @param textColor The text color to set.
         * @return The Builder instance for chaining.
         */
        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * Set text size.
         *
         * @param textSize The text size to set in dps.
         * @return The Builder instance for chaining.
         */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Set background color.
         *
         * @param backgroundColor The background color to set.
         * @return The Builder instance for chaining.
         */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Set border thickness.
         *
         * @param borderThickness The border thickness to set in dps.
         * @return The Builder instance for chaining.
         */
        public Builder setBorderThickness(int borderThickness) {
            this.borderThickness = borderThickness;
            return this;
        }

        /**
         * Set border color.
         *
         * @param borderColor The border color to set.
         * @return The Builder instance for chaining.
         */
        public Builder setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        /**
         * Build the ProfileImageDrawable instance.
         *
         * @return The configured ProfileImageDrawable instance.
         */
        public ProfileImageDrawable build() {
            return new ProfileImageDrawable(this);
        }
    }
}
