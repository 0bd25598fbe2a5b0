/*
 * Supplies PaymentResponseDataSource with a single ParkingPaymentResponseData that is rebuilt on
 * each call. Its status and type are fixed integers in code, while its message and data text come
 * from StringLookup.lookup.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.dataSource

import com.garmeren.mobrix.parkingPrishtinaData.dataSource.PaymentResponseDataSource
import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentResponseData
import StringLookup.StringLookup

class NetworkPaymentResponseImpl :  PaymentResponseDataSource{
    override suspend fun paymentResponseData(): ParkingPaymentResponseData =
        ParkingPaymentResponseData (
            status = 1,
            message = StringLookup.lookup(58814),
            type = 2,
            data = StringLookup.lookup(58813)


        )
}
