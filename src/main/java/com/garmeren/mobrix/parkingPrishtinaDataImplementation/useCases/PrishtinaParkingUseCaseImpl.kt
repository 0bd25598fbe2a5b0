/*
 * Use case that returns the Prishtina parking list by delegating to the repository's
 * getPrishtinaParkingData.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.useCases

import com.garmeren.mobrix.parkingPrishtinaData.domain.PrishtinaParkingData
import com.garmeren.mobrix.parkingPrishtinaData.repos.PrishtinaParkingRepo
import com.garmeren.mobrix.parkingPrishtinaData.useCases.PrishtinaParkingUseCase

class PrishtinaParkingUseCaseImpl(
    private val prishtinaParkingRepo: PrishtinaParkingRepo
): PrishtinaParkingUseCase {
    override suspend fun getPrishtinaParking(): List<PrishtinaParkingData> {
        // The list is returned as given, so an empty list from the repository stays empty.
        return prishtinaParkingRepo.getPrishtinaParkingData()
    }
}
