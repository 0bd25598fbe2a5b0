/*
 * Suspend contract whose activeParkingData call returns a list of PrishtinaParkingData.
 */
package com.garmeren.mobrix.parkingPrishtinaData.dataSource

import com.garmeren.mobrix.parkingPrishtinaData.domain.PrishtinaParkingData

interface PrishtinaParkingDataSource {

    suspend fun activeParkingData(): List<PrishtinaParkingData>
}
