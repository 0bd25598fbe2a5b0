/*
 * Serializable pair of an IBAN string and a legal type string.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class Details(
    val iban: String,
    val legalType: String,
)
