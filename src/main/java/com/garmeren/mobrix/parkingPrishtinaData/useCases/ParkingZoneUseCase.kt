/*
 * Declares a suspending use-case call that returns a list of ParkingZoneData.
 */
package com.garmeren.mobrix.parkingPrishtinaData.useCases

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingZoneData

interface ParkingZoneUseCase {

    suspend fun getParkingZone(): List<ParkingZoneData>

}
