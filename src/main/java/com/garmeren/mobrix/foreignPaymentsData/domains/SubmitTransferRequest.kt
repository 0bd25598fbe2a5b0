/*
 * Kotlinx-serializable payload identifying a customer, a source account and that account's
 * currency.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class SubmitTransferRequest(
    val customerId: String,
    val fromAccount: String,
    val accountCurrency: String,
)
