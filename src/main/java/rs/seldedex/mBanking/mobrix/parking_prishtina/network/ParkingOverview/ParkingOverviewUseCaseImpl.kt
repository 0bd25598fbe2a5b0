/*
 * Use case over any ParkingOverviewDataRepo; with ParkingOverviewRepoImpl behind it, each
 * setParkingData call suspends through the order-ID and commission requests before returning the
 * payment data.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.network.ParkingOverview

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentData
import com.garmeren.mobrix.parkingPrishtinaData.repos.ParkingOverviewDataRepo
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingDataUseCase

class ParkingOverviewUseCaseImpl(private val parkingOverviewRepo: ParkingOverviewDataRepo): ParkingDataUseCase {
    override suspend fun setParkingData(data: ParkingPaymentData): ParkingPaymentData {
        return parkingOverviewRepo.setParkingData(data)
    }
}
