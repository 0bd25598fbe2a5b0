/*
 * Passes parking-zone requests straight to FetchParkingZonesImpl with no caching or mapping, so
 * its empty-on-failure list reaches callers unchanged.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.network.FetchZones

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingZoneData
import com.garmeren.mobrix.parkingPrishtinaData.repos.ParkingZoneRepo

class FetchParkingZonesRepoImpl(private val networkData: FetchParkingZonesImpl): ParkingZoneRepo{
    override suspend fun getParkingZone(): List<ParkingZoneData> {
        return networkData.parkingZoneData()
    }
}
