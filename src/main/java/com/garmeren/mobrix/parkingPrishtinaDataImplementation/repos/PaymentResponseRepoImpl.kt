/*
 * Implements the payment response repository as a pass-through that returns whatever the injected
 * data source yields.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.repos

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentResponseData
import com.garmeren.mobrix.parkingPrishtinaData.repos.PaymentResponseRepo
import com.garmeren.mobrix.parkingPrishtinaData.dataSource.PaymentResponseDataSource

class PaymentResponseRepoImpl(
    private val networkData: PaymentResponseDataSource
) : PaymentResponseRepo {
    override suspend fun getPaymentResponse(): ParkingPaymentResponseData {
        // Nothing is cached, so each call invokes the source again.
        return networkData.paymentResponseData()
    }
}
