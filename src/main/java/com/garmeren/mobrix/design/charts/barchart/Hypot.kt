package com.garmeren.mobrix.design.charts.barchart

/**
 * Distance between the points (x1, y1) and (x2, y2).
 */
internal fun hypot(x1: Float, y1: Float, x2: Float, y2: Float): Float = kotlin.math.hypot(x2 - x1, y2 - y1)
