/*
 * Declares a suspending repository call that returns a list of ParkingZoneData.
 */
package com.garmeren.mobrix.parkingPrishtinaData.repos

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingZoneData

interface ParkingZoneRepo {

    suspend fun getParkingZone(): List<ParkingZoneData>

}
