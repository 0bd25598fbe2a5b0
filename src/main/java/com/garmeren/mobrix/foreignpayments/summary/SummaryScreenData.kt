/*
 * Carries the values the summary screen shows and the ids of its payment flow. showRate is derived
 * from rate: null or 1.0 gives false, 1.1 gives true.
 */
package com.garmeren.mobrix.foreignpayments.summary

import com.garmeren.mobrix.design.button.ButtonState

/**
 * copy(rate = 2.0) keeps the old showRate, because the default is evaluated only when no value is
 * passed.
 */
data class SummaryScreenData(
    val sourceAmount: String,
    val targetAmount: String,
    val rate: Double?,
    val feeAmount: String,
    val fromAccount: String,
    val toAccount: String,
    val beneficiaryName: String,
    val estimatedDelivery: String? = null,
    val formattedEstimatedDelivery: String? = null,
    val continueButtonState: ButtonState = ButtonState.Default,
    val workflowId: String,
    val paymentId: String?,
    val showRate: Boolean = rate != null && rate != 1.0
)
