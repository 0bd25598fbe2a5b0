/*
 * Serializable form request with a type, beneficiary and transaction detail items, and extra
 * details.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property is nullable; details maps string keys to raw JSON values.
 */
@Serializable
data class DynamicFormRequest(
    val type: String?,
    val beneficiaryRequirementsDetails: DynamicFormRequestItem?,
    val transactionRequirementsDetails: DynamicFormRequestItem?,
    val details: Map<String, JsonElement>?,
)
