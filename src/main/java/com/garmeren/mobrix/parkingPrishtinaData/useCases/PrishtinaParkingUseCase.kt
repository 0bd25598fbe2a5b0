/*
 * Declares a suspending use-case call that returns a list of PrishtinaParkingData.
 */
package com.garmeren.mobrix.parkingPrishtinaData.useCases

import com.garmeren.mobrix.parkingPrishtinaData.domain.PrishtinaParkingData

interface PrishtinaParkingUseCase {
    suspend fun getPrishtinaParking():List<PrishtinaParkingData>
}
