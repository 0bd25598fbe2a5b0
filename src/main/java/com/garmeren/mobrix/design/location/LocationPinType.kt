/*
 * Defines the kinds of content drawn inside a location pin onto an Android Canvas: a tinted icon,
 * a logo clipped to a circle, a styled line of text, or nothing. Each variant reports its inner
 * circle width for a given pin size and renders itself in draw. A non-null tintColor overrides the
 * variant's own tint, and enabled changes only the logo. Icon and Logo centre themselves using
 * canvas.width for both axes, so they assume a square canvas.
 */
package com.garmeren.mobrix.design.location

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.unit.Dp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import ypncmcas.t

sealed class LocationPinType {

    internal abstract fun draw(context: Context, canvas: Canvas, size: LocationPinSize, tintColor: Color?, enabled: Boolean)
    internal abstract fun innerCircleSize(size: LocationPinSize): Dp

    data class Icon(@DrawableRes val icon: Int, val tint: Color) : LocationPinType() {
        override fun innerCircleSize(size: LocationPinSize): Dp = size.innerCircleWidth

        override fun draw(context: Context, canvas: Canvas, size: LocationPinSize, tintColor: Color?, enabled: Boolean) {
            // A missing drawable throws IllegalStateException instead of drawing nothing.
            val drawable = ContextCompat.getDrawable(context, icon) ?: error(t.a(49589))
            drawable.setTint(tintColor?.toArgb() ?: tint.toArgb())

            val innerIconSizePx = dpToPx(context, size.innerIconWidth)

            // This is the gap left on each side that centres the icon. For a 100 px canvas and a
            // 40 px icon it is 30, which gives bounds from 30 to 70 on both axes.
            val edgeDistance = (canvas.width - innerIconSizePx) / 2

            drawable.setBounds(
                edgeDistance,
                edgeDistance,
                edgeDistance + innerIconSizePx,
                edgeDistance + innerIconSizePx
            )
            drawable.draw(canvas)
        }
    }

    data class Logo(@DrawableRes val logoRes: Int) : LocationPinType() {
        override fun innerCircleSize(size: LocationPinSize): Dp = size.innerCircleWidth

        override fun draw(
            context: Context,
            canvas: Canvas,
            size: LocationPinSize,
            tintColor: Color?,
            enabled: Boolean
        ) {
            val drawable = ContextCompat.getDrawable(context, logoRes) ?: error(t.a(13597))

            val innerCircleSizePx = dpToPx(context, size.innerCircleWidth)
            // startEnd is both the left and top edge of the circle, and endEnd is both its right
            // and bottom edge. For example, a 100 px canvas and a 60 px circle give an oval from
            // 20 to 80.
            val startEnd = (canvas.width - innerCircleSizePx) / 2f
            val endEnd = startEnd + innerCircleSizePx

            // Clip drawing to the inner circle
            val path = Path()
            path.addOval(startEnd, startEnd, endEnd, endEnd, Path.Direction.CW)
            // The clip is set before drawing so the logo is cut to the oval, and it stays on this
            // canvas after draw returns.
            canvas.clipPath(path)

            // The bounds are truncated to whole pixels. A canvas of 101 px with a 60 px circle
            // puts the logo at 20 while the clip starts at 20.5.
            drawable.setBounds(startEnd.toInt(), startEnd.toInt(), startEnd.toInt() + innerCircleSizePx, startEnd.toInt() + innerCircleSizePx)
            drawable.setTintMode(PorterDuff.Mode.SRC_OUT) // Punch tint

            if (!enabled) {
                // Greys out the logo when disabled
                drawable.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
            }

            drawable.draw(canvas)
        }
    }

    data class Text(val text: String, val textStyle: TextStyle, val tint: Color) : LocationPinType() {
        override fun innerCircleSize(size: LocationPinSize): Dp = size.innerCircleWidth

        override fun draw(context: Context, canvas: Canvas, size: LocationPinSize, tintColor: Color?, enabled: Boolean) {
            val textSize = textStyle.fontSize.value
            // The style's font family must be a font list whose first entry is a resource font, or
            // these casts throw.
            val textFamily = textStyle.fontFamily as FontListFontFamily
            val textFontResource = textFamily.fonts.first() as ResourceFont
            val textFont = textFontResource.resId
            val letterSpacing = textStyle.letterSpacing.value

            // TextSize is defined in the font size, which is defined in separate units
            val fontSizeInPx = (textSize * context.resources.displayMetrics.density) * context.resources.configuration.fontScale
            val letterSpacingInPx = (letterSpacing * context.resources.displayMetrics.density) * context.resources.configuration.fontScale

            val paint = Paint().apply {
                typeface = ResourcesCompat.getFont(context, textFont)
                this.textSize = fontSizeInPx
                color = (tintColor?.toArgb() ?: tint.toArgb())
                // Paint letter spacing is measured in ems, so em values are used as they are and
                // other units are converted from pixels. For example, 1 px of spacing on a 32 px
                // font becomes 1/32 em.
                this.letterSpacing = if (textStyle.letterSpacing.isEm) letterSpacing else letterSpacingInPx / fontSizeInPx
            }

            drawText(canvas, paint, text, canvas.width)
        }
    }

    data object Empty : LocationPinType() {
        /**
         * The empty pin reports a separate inner circle width, not the one shared by the other
         * variants.
         */
        override fun innerCircleSize(size: LocationPinSize): Dp = size.innerCircleWidthEmpty

        override fun draw(context: Context, canvas: Canvas, size: LocationPinSize, tintColor: Color?, enabled: Boolean) {
            // Keep bg empty
        }
    }
}
