/*
 * Pairs an average growth value with its currency for display.
 */
package com.garmeren.mobrix.pfmraicare.views.averagegrowth

public data class AverageGrowthData(
    val averageGrowth: Double,
    val currency: String
)
