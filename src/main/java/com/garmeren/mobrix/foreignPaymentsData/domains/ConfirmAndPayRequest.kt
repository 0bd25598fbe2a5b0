/*
 * Serializable record of customer id, source account, its currency and a nullable beneficiary id.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmAndPayRequest(
    val customerId: String,
    val fromAccount: String,
    val accountCurrency: String,
    val beneficiaryId: String?
)
