/*
 * Use case that forwards to whatever ParkingZoneRepo it is given; in this package the chain runs
 * from here to FetchParkingZonesRepoImpl and then to the network call in FetchParkingZonesImpl.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.network.FetchZones

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingZoneData
import com.garmeren.mobrix.parkingPrishtinaData.repos.ParkingZoneRepo
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingZoneUseCase

class FetchParkingZonesUseCaseImpl(private val parkingZoneRepo: ParkingZoneRepo): ParkingZoneUseCase {
    override suspend fun getParkingZone(): List<ParkingZoneData> {
        return parkingZoneRepo.getParkingZone()
    }
}
