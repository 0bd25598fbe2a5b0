/*
 * Declares a suspending repository call that returns one ParkingPaymentResponseData, with no
 * input.
 */
package com.garmeren.mobrix.parkingPrishtinaData.repos

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentResponseData

interface PaymentResponseRepo {

    suspend fun getPaymentResponse(): ParkingPaymentResponseData

}
