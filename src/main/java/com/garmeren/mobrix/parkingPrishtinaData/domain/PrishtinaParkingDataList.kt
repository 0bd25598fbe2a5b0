/*
 * Wraps a list of PrishtinaParkingData entries in one immutable object.
 */
package com.garmeren.mobrix.parkingPrishtinaData.domain

data class PrishtinaParkingDataList(
    val parkingData: List<PrishtinaParkingData>
)
