/*
 * Declares a suspending repository call that returns a list of PrishtinaParkingData.
 */
package com.garmeren.mobrix.parkingPrishtinaData.repos

import com.garmeren.mobrix.parkingPrishtinaData.domain.PrishtinaParkingData

interface PrishtinaParkingRepo {
    suspend fun getPrishtinaParkingData(): List<PrishtinaParkingData>
}
