/*
 * Holds one dynamic-form request for serialization: a type, free-form JSON values keyed by name in
 * details, and optional flags and identifiers.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Defaulted fields may be left out of the input when decoding with kotlinx.serialization.
 */
@Serializable
data class DynamicFormRequestItem constructor(

    val type: String?,
    val ownedByCustomer: Boolean = false,
    val details: Map<String, JsonElement>,
    val saveRecipient: Boolean = false,
    val customerId: String? = null,
    val beneficiaryId: String? = null,
    val currency: String? = null,
    val country: String? = null
)
