/*
 * Declares a single suspending repository operation that takes a ParkingPaymentData and returns a
 * ParkingPaymentData.
 */
package com.garmeren.mobrix.parkingPrishtinaData.repos

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentData

interface ParkingOverviewDataRepo {

    suspend fun setParkingData(
        data :ParkingPaymentData
    ): ParkingPaymentData
}
