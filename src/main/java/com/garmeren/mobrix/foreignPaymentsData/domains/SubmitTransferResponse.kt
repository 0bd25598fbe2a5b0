/*
 * Kotlinx-serializable reply carrying one already-formatted estimated-delivery value as a plain
 * string.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class SubmitTransferResponse(
    val formattedEstimatedDelivery: String,
)
