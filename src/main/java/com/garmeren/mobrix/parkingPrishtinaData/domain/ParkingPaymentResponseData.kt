/*
 * Immutable payment result holding an integer return value, an order number, and an amount
 * converted into another currency.
 */
package com.garmeren.mobrix.parkingPrishtinaData.domain

data class ParkingPaymentResponseData(
    val returnValue: Int,
    val orderNumberCore: String,
    val convertedAmount: Int,
    val convertedCurrencyCode: String,
)
