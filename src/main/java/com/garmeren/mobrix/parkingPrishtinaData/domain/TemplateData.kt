/*
 * Saved payment template. Its payment amount is an Int, unlike the Double amount in
 * ParkingZoneData.
 */
package com.garmeren.mobrix.parkingPrishtinaData.domain

data class TemplateData(
    val carPlate: String,
    val duration: String,
    val paymentAmount: Int,
    val zoneName: String,
    val currency: String
)
