/*
 * Carries a payment overview's car plate, zone, amount, currency and timeframe together.
 */
package com.garmeren.mobrix.parkingPrishtina

data class PaymentOverviewData(
    val carPlate: String,
    val zone: String,
    val amount: Float,
    val currency: String,
    val timeframe: String,
)
