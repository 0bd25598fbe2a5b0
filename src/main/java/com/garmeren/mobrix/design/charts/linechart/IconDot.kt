package com.garmeren.mobrix.design.charts.linechart

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Drawable that renders a simple dot icon centered in its bounds.
 *
 * @param dotRadius Radius in pixel
 * @param dotColor Dot color
 */
class IconDot(
    private val dotRadius: Float,
    private val dotColor: Int,
) : Drawable() {
    /**
     * The center is measured from the canvas origin, not from bounds.left/top, and uses integer
     * halving. For example, bounds 9 px wide give centerX 4.
     */
    override fun draw(canvas: Canvas) {
        val centerX = (bounds.width() / 2).toFloat()
        val centerY = (bounds.height() / 2).toFloat()

        val paint =
            Paint().apply {
                color = dotColor
            }

        canvas.drawCircle(centerX, centerY, dotRadius, paint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
