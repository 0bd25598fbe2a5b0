package com.garmeren.design.mobrix.charts.barchart

/**
 * The distance that the touch has to be moved for a drag to be triggered.
 */
private const val DRAG_TRIGGER_DISTANCE = 0f
