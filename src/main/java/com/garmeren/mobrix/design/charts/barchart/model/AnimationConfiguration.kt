/*
 * Holds optional animation durations in milliseconds for each axis, both null by default.
 */
package com.garmeren.mobrix.design.charts.barchart.model

data class AnimationConfiguration(
    val xAxisAnimDurationInMillis: Int? = null,
    val yAxisAnimDurationInMillis: Int? = null
)
