/*
 * Carries one foreign transaction's details: status, source and target amounts and currencies,
 * fee, accounts and beneficiary, plus optional payment id, rate and delivery estimate.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

/**
 * With kotlinx serialization, the nullable fields defaulting to null may be missing when decoding,
 * while any other missing field makes decoding fail.
 */
@Serializable
data class TransactionDetailResponse(
    val transactionId: String,
    val paymentId: String? = null,
    val status: String,
    val sourceAmount: Double,
    val targetAmount: Double,
    val rate: Double? = null,
    val sourceCurrency: String,
    val targetCurrency: String,
    val feeAmount: Double,
    val feeCurrency: String,
    val fromAccount: String,
    val toAccount: String,
    val beneficiaryName: String,
    val estimatedDelivery: String? = null,
    val formattedEstimatedDelivery: String? = null
)
