/*
 * Use-case layer that exposes active parkings through the PrishtinaParkingUseCase interface. It
 * forwards to whichever repository it is given, with no filtering or error handling of its own.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.network.FetchActiveParkings

import com.garmeren.mobrix.parkingPrishtinaData.domain.PrishtinaParkingData
import com.garmeren.mobrix.parkingPrishtinaData.repos.PrishtinaParkingRepo
import com.garmeren.mobrix.parkingPrishtinaData.useCases.PrishtinaParkingUseCase

class FetchActiveParkingsUseCaseImpl(private val prishtinaParkingRepo: PrishtinaParkingRepo): PrishtinaParkingUseCase {
    override suspend fun getPrishtinaParking(): List<PrishtinaParkingData> {
        return prishtinaParkingRepo.getPrishtinaParkingData()
    }
}
