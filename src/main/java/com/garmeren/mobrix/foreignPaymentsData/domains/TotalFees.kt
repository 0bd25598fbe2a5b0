/*
 * Serializable record pairing a fee amount and percentage with a currency string.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class TotalFees(
    val amount: Double,
    val percentage: Double,
    val currency: String,
)
