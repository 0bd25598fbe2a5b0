/*
 * Declares a suspending use-case operation that takes a ParkingPaymentData and returns a
 * ParkingPaymentData.
 */
package com.garmeren.mobrix.parkingPrishtinaData.useCases

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentData

interface ParkingDataUseCase {
    suspend fun setParkingData(
        data: ParkingPaymentData
    ): ParkingPaymentData
}
