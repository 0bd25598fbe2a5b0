/*
 * Suspend contract that returns a list of ParkingZoneData and takes no input.
 */
package com.garmeren.mobrix.parkingPrishtinaData.dataSource

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingZoneData

interface ParkingZoneDataSource {

    suspend fun parkingZoneData(): List<ParkingZoneData>
}
