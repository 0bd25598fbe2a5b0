/*
 * Holds a third-party payment result: status, source and target amounts and currencies, fee,
 * accounts, beneficiary, delivery estimate and rate.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless every field is present.
 */
@Serializable
data class ThirdPartyResponse(
    val status: String,
    val sourceAmount: Double,
    val targetAmount: Double,
    val sourceCurrency: String,
    val targetCurrency: String,
    val feeAmount: Double,
    val feeCurrency: String,
    val fromAccount: String,
    val toAccount: String,
    val beneficiaryName: String,
    val estimatedDelivery: String,
    val rate: Double
)
