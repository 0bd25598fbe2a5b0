// STAND-IN (outside code): Microblink SDK viewfinder view, called members only. Draws its inner area in the inner colour at the inner alpha.
package com.microblink.view.viewfinder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderShapeView extends View {

    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int innerColor = Color.TRANSPARENT;
    private float innerAlpha;

    public ViewfinderShapeView(Context context) {
        super(context);
    }

    public ViewfinderShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInnerColor(int color) {
        this.innerColor = color;
        invalidate();
    }

    /** 0 is fully transparent, 1 fully opaque. */
    public void setInnerAlpha(float alpha) {
        this.innerAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    public float getInnerAlpha() {
        return innerAlpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int alpha = Math.round(Color.alpha(innerColor) * innerAlpha);
        if (alpha == 0) {
            return;
        }
        innerPaint.setColor(innerColor);
        innerPaint.setAlpha(alpha);
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom(), innerPaint);
    }
}
