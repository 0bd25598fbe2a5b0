/*
 * Bundles one payment choice's currency pair, source and target amounts, fee and price details,
 * pay-in and pay-out methods, delivery estimates and disabled flag into a serializable value.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates a serializer from these constructor properties, so Price and Fee
 * must be serializable too, and only the two estimated-delivery strings may hold null.
 */
@Serializable
data class PaymentOption(
    val formattedEstimatedDelivery: String?,
    val estimatedDeliveryDelays: List<String>,
    val allowedProfileTypes: List<String>,
    val feePercentage: Double,
    val estimatedDelivery: String?,
    val disabled: Boolean,
    val sourceAmount: Double,
    val targetAmount: Double,
    val sourceCurrency: String,
    val targetCurrency: String,
    val payOut: String,
    val price: Price,
    val fee: Fee,
    val payIn: String
)
