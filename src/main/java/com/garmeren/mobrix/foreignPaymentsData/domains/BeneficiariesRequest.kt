/*
 * Serializable request that carries four string values for a beneficiaries lookup.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class BeneficiariesRequest(
    val nwu:String,
    val currency:String,
    val country:String,
    val customerId:String
)
