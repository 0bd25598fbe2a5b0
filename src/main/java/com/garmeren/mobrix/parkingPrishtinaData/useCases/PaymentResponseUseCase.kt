/*
 * Declares a suspending use-case call that returns one ParkingPaymentResponseData, with no input.
 */
package com.garmeren.mobrix.parkingPrishtinaData.useCases

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentResponseData

interface PaymentResponseUseCase {

    suspend fun getPaymentResponse(): ParkingPaymentResponseData

}
