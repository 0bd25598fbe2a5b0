/*
 * Holds one route quote decoded through kotlinx.serialization: source and target currencies, a
 * rate with its expiry times, payment options, notices and optional fee data.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

/**
 * With default Json settings, only fees and totalFees may be missing from the input, where they
 * fall back to null. sourceAmount accepts null but must still be present.
 */
@Serializable
data class RouteResponse(
    val sourceAmount: String?,
    val guaranteedTargetAmountAllowed: Boolean,
    val targetAmountAllowed: Boolean,
    val preferredPayIn: String,
    val paymentOptions: List<PaymentOption>,
    val notices: List<NoticeItem>,
    val transferFlowConfig: TransferFlowConfig,
    val rateTimestamp: String,
    val clientId: String,
    val expirationTime: String,
    val id: String,
    val type: String,
    val status: String,
    val profile: Int,
    val rate: Double,
    val sourceCurrency: String,
    val targetCurrency: String,
    val payInCountry: String,
    val funding: String,
    val createdTime: String,
    val user: Int,
    val rateType: String,
    val rateExpirationTime: String,
    val payOut: String,
    val guaranteedTargetAmount: Boolean,
    val providedAmountType: String,
    val fees: List<FeeItem>? = null,
    val totalFees: TotalFees? = null,
)
