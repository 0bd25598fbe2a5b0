/*
 * Implements the Prishtina parking repository by returning the list from the data source's
 * activeParkingData call unchanged.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.repos

import com.garmeren.mobrix.parkingPrishtinaData.domain.PrishtinaParkingData
import com.garmeren.mobrix.parkingPrishtinaData.repos.PrishtinaParkingRepo
import com.garmeren.mobrix.parkingPrishtinaData.dataSource.PrishtinaParkingDataSource

class PrishtinaParkingDataRepoImpl(
    private val networkActiveParking: PrishtinaParkingDataSource
): PrishtinaParkingRepo {
    override suspend fun getPrishtinaParkingData(): List<PrishtinaParkingData> {
        // Exceptions from the source propagate to the caller, since none are caught here.
        return networkActiveParking.activeParkingData()
    }
}
