/*
 * Implements the zone repository by returning the zone list read from the injected data source,
 * unchanged.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.repos

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingZoneData
import com.garmeren.mobrix.parkingPrishtinaData.repos.ParkingZoneRepo
import com.garmeren.mobrix.parkingPrishtinaData.dataSource.ParkingZoneDataSource

class ParkingZoneRepoImpl(
    private val networkData: ParkingZoneDataSource
) : ParkingZoneRepo {
    override suspend fun getParkingZone(): List<ParkingZoneData> {
        // Errors from the source are not caught here and pass to the caller.
        return networkData.parkingZoneData()
    }
}
