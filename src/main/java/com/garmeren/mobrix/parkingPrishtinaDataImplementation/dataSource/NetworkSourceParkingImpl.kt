/*
 * Implements ParkingDataDataSource by assembling one ParkingPaymentData from a fixed amount and
 * thirteen text values looked up through StringLookup.lookup with keys 55526 to 55538. The values
 * are read into locals first, then passed positionally to the constructor, and the new record is
 * returned directly.
 */
package com.garmeren.mobrix.parkingPrishtinaDataImplementation.dataSource

import com.garmeren.mobrix.parkingPrishtinaData.dataSource.ParkingDataDataSource
import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentData
import StringLookup.StringLookup

class NetworkSourceParkingImpl : ParkingDataDataSource {

    override suspend fun parkingOverviewData(data: ParkingPaymentData): ParkingPaymentData {
        // Declared as Number, so the Float literal 5.75F is boxed and passed unchanged as the
        // fifth constructor argument.
        val amount :Number = 5.75F
        // The thirteen lookups run in key order, 55526 through 55538, one key per value; this
        // order differs from the order in which the values are passed below.
        val zoneId =StringLookup.lookup(55526)
        val zoneName =StringLookup.lookup(55527)
        val vehicleNoOrLicencePlate =StringLookup.lookup(55528)
        val paymentValidFrom =StringLookup.lookup(55529)
        val paymentValidUntil =StringLookup.lookup(55530)
        val zoneLocation = StringLookup.lookup(55531)
        val amountCurrency = StringLookup.lookup(55532)
        val receiptNumber = StringLookup.lookup(55533)
        val dateTimeOfPurchase = StringLookup.lookup(55534)
        val statusOfParkingTime = StringLookup.lookup(55535)
        val last4DigitOfPaymentCard = StringLookup.lookup(55536)
        val paymentCardReferenceNo = StringLookup.lookup(55537)
        val receiptDetails = StringLookup.lookup(55538)

        // Arguments bind by position, so their order must match the ParkingPaymentData
        // constructor. All the looked-up values share one type, so swapping two of them would
        // still compile and would quietly put a value in the wrong field.
        return ParkingPaymentData(
            vehicleNoOrLicencePlate ,
            paymentValidFrom  ,
            paymentValidUntil  ,
            zoneLocation ,
            amount,
            amountCurrency  ,
            receiptNumber  ,
            dateTimeOfPurchase  ,
            statusOfParkingTime  ,
            last4DigitOfPaymentCard  ,
            paymentCardReferenceNo  ,
            receiptDetails  ,
            zoneId  ,
            zoneName  ,

        )
    }

}
