package com.garmeren.mobrix.design.charts.barchart

import android.graphics.Canvas
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRendererHorizontalBarChart
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class YAxisHorizontalRenderer(viewPortHandler: ViewPortHandler, yAxis: YAxis, transformer: Transformer) : YAxisRendererHorizontalBarChart(
    viewPortHandler, yAxis, transformer
) {
    override fun drawZeroLine(c: Canvas) {
        // Use the zero line clipping rect as the limit line clipping rect while the zero line is drawn
        val clipRestoreCount = mLimitLineClippingRect
        mLimitLineClippingRect = mZeroLineClippingRect
        super.drawZeroLine(c)
        // Put the saved rect back, otherwise limit lines drawn later would be clipped with the
        // zero line rect.
        mLimitLineClippingRect = clipRestoreCount
    }
}
