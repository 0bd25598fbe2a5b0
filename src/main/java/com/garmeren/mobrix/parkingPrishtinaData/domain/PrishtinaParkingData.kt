/*
 * One parking entry identified by personal number and unique id, with the remaining time, plate
 * and zone kept as text.
 */
package com.garmeren.mobrix.parkingPrishtinaData.domain

data class PrishtinaParkingData(
    val personalNumber: String,
    val uniqueId: String,
    val remainingTime: String,
    val carPlate: String,
    val parkingZone: String
)
