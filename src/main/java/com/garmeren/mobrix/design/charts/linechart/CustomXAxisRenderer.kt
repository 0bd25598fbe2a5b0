/*
 * Adds dots to the chart library's X-axis drawing: after the base labels are drawn, a small dot in
 * the grid line color marks each axis entry on the bottom edge of the content area.
 * drawGridlineDots turns entry values into pixel X positions through the transformer and passes
 * each one to drawGridlineDot. Nothing is drawn when the canvas is null or when the axis or its
 * grid lines are disabled.
 */
package com.garmeren.mobrix.design.charts.linechart

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class CustomXAxisRenderer(
    viewPortHandler: ViewPortHandler?,
    xAxis: XAxis?,
    transformer: Transformer?,
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {
    override fun drawLabels(
        c: Canvas?,
        pos: Float,
        anchor: MPPointF?,
    ) {
        super.drawLabels(c, pos, anchor)
        c?.let { drawGridlineDots(it) }
    }

    private fun drawGridlineDots(c: Canvas) {
        if (!mXAxis.isDrawGridLinesEnabled || !mXAxis.isEnabled) {
            return
        }

        val clipRestoreCount = c.save()
        try {
            // pre alloc
            if (mRenderGridLinesBuffer.size != mAxis.mEntryCount * 2) {
                mRenderGridLinesBuffer = FloatArray(mXAxis.mEntryCount * 2)
            }
            val positions = mRenderGridLinesBuffer

            var i = 0
            while (i < positions.size) {
                // only fill x values
                positions[i] = mXAxis.mEntries[i / 2]
                positions[i + 1] = mXAxis.mEntries[i / 2]
                i += 2
            }

            // Converts the pairs in place, so entries 0 and 5 leave their pixel x at positions[0]
            // and positions[2].
            mTrans.pointValuesToPixel(positions)

            setupGridPaint()

            mRenderGridLinesPath.reset()
            // draw
            i = 0
            while (i < positions.size) {
                drawGridlineDot(c, positions[i])
                i += 2
            }
        } finally {
            c.restoreToCount(clipRestoreCount)
        }
    }

    private fun drawGridlineDot(
        c: Canvas,
        x: Float,
    ) {
        val contentBottom = mViewPortHandler.contentBottom()

        c.let {
            val dotPaint =
                Paint().apply {
                    color = mGridPaint.color
                }

            // A 4-pixel radius centres each dot on the content bottom, so a dot at x 100 spans 96
            // to 104.
            c.drawOval(x - DOT_RADIUS, contentBottom - DOT_RADIUS, x + DOT_RADIUS, contentBottom + DOT_RADIUS, dotPaint)
        }
    }

    companion object {
        private const val DOT_RADIUS = 4f
    }
}
