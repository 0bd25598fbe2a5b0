/*
 * Serializable price line pairing a type string and display label with an Amount value.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class PriceItem (
    val type: String,
    val label: String,
    val value: Amount
)
