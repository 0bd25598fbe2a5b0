/*
 * Suspend contract that turns one ParkingPaymentData into a resulting ParkingPaymentData.
 */
package com.garmeren.mobrix.parkingPrishtinaData.dataSource

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentData

interface ParkingDataDataSource {

    suspend fun parkingOverviewData(parkingData: ParkingPaymentData): ParkingPaymentData
}
