/*
 * Use case that hands the given payment data to the overview repository and returns the
 * repository's reply, adding no logic of its own.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.useCases

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentData
import com.garmeren.mobrix.parkingPrishtinaData.repos.ParkingOverviewDataRepo
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingDataUseCase

class ParkingOverviewUseCaseImpl(
    private val repo: ParkingOverviewDataRepo
): ParkingDataUseCase {
    override suspend fun setParkingData(data: ParkingPaymentData): ParkingPaymentData {
        return repo.setParkingData(data)
    }
}
