/*
 * Use case that returns the zone list from the zone repository without filtering or changing it.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.useCases

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingZoneData
import com.garmeren.mobrix.parkingPrishtinaData.repos.ParkingZoneRepo
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingZoneUseCase

class ParkingZoneUseCaseImpl(
    private val parkingZoneRepo: ParkingZoneRepo
): ParkingZoneUseCase {
    override suspend fun getParkingZone(): List<ParkingZoneData> {
        // Being suspend, this can only run from a coroutine or another suspend function.
        return parkingZoneRepo.getParkingZone()
    }
}
