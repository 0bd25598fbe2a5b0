/*
 * Immutable parking zone record that pairs a payment amount and currency with a timeframe and
 * created and modified timestamps.
 */
package com.garmeren.mobrix.parkingPrishtinaData.domain

data class ParkingZoneData(
    val id: String,
    val zoneName: String,
    val paymentAmount: Double,
    val createdAt: String,
    val modifiedAt: String,
    val currency: String,
    val timeframe: String,
)
