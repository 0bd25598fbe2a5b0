/*
 * Implements the overview repository by forwarding payment data to a network source and returning
 * its reply unchanged.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.repos

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentData
import com.garmeren.mobrix.parkingPrishtinaData.repos.ParkingOverviewDataRepo
import com.garmeren.mobrix.parkingPrishtinaDataImplementation.dataSource.NetworkSourceParkingImpl

class ParkingOverviewRepoImpl(
    private val networkData: NetworkSourceParkingImpl
): ParkingOverviewDataRepo {
    override suspend fun setParkingData(data: ParkingPaymentData): ParkingPaymentData {
         // No catch here, so any exception from the network call reaches the caller.
         return networkData.parkingOverviewData(data)
    }
}
