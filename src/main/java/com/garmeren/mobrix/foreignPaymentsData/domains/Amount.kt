/*
 * Serializable money value with currency; label and priceDecisionReferenceId default to null when
 * absent.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class Amount(
    val amount: Double,
    val currency: String,
    val label: String? = null,
    val priceDecisionReferenceId: String? = null,
)
