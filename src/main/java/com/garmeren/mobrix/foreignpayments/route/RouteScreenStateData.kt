/*
 * Holds one immutable state of the route screen: amounts, currencies, fees, rate, delivery text,
 * and the eligibility and load flags.
 */
package com.garmeren.mobrix.foreignpayments.route

import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import java.math.BigDecimal

/**
 * Only buttonState has a default, Disabled, so every other field must be passed; amounts and
 * delivery text may be null, while fees and rate are Doubles.
 */
data class RouteScreenStateData(
    val account: Account,
    val buttonState: ButtonState = ButtonState.Disabled,
    val sourceAmount: BigDecimal?,
    val sourceCurrency: String,
    val targetAmount: BigDecimal?,
    val targetCurrency: String,
    val totalFeesAmount: Double,
    val totalFeesCurrency: String,
    val rate: Double,
    val formattedEstimatedDelivery: String?,
    val isEligibleForPayment: Boolean,
    val isDataLoaded: Boolean,
)
