/*
 * Serializable value that pairs an average growth with its previous value and a currency.
 */
package com.garmeren.mobrix.pfmRaicareData.domain

import kotlinx.serialization.Serializable

@Serializable
data class AverageGrowth(
    val averageGrowth: Double,
    val currency: String,
    val previousAverageGrowth: Double
)
