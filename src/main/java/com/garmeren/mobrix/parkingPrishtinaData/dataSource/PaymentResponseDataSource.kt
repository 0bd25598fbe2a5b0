/*
 * Suspend contract that returns a single ParkingPaymentResponseData and takes no input.
 */
package com.garmeren.mobrix.parkingPrishtinaData.dataSource

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentResponseData

interface PaymentResponseDataSource {

    suspend fun paymentResponseData(): ParkingPaymentResponseData
}
