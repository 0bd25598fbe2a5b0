/*
 * Repository that hands the payment data straight to ParkingOverviewImpl, so each setParkingData
 * call triggers the order and commission requests and their writes to Helper.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.network.ParkingOverview

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentData
import com.garmeren.mobrix.parkingPrishtinaData.repos.ParkingOverviewDataRepo

class ParkingOverviewRepoImpl (private val networkData: ParkingOverviewImpl): ParkingOverviewDataRepo {
    override suspend fun setParkingData(data: ParkingPaymentData): ParkingPaymentData {
        return networkData.parkingOverviewData(data)
    }
}
