/*
 * Serializable payload pairing a customer and source account with arbitrary JSON values under
 * string keys.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class CreateTransferRequest(
    val customerId: String,

    val fromAccount: String,

    val details: Map<String,JsonElement>
)
