/*
 * Serializable request holding a required network unit and an optional beneficiary id, null by
 * default.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class StartWorkflowRequest(
    val networkUnit: String,
    val beneficiaryId: String? = null
)
