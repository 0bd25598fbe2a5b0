/*
 * Repository layer that returns the data source's active parkings unchanged, including the empty
 * list the source yields on failure.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.network.FetchActiveParkings

import com.garmeren.mobrix.parkingPrishtinaData.domain.PrishtinaParkingData
import com.garmeren.mobrix.parkingPrishtinaData.repos.PrishtinaParkingRepo

class FetchActiveParkingsRepoImpl(private val networkActiveParking: FetchActiveParkingsImpl): PrishtinaParkingRepo {
    override suspend fun getPrishtinaParkingData(): List<PrishtinaParkingData> {
        return networkActiveParking.activeParkingData()
    }
}
