/*
 * Serializable record whose only field is a payment id string.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmAndPayResponse(
    val paymentId: String
)
