/*
 * Immutable record of one parking payment, with a toString that renders every field. Ten text
 * fields default to the same StringLookup entry. Amount, transactionDate, parkingZone and carPlate
 * have no default, so every caller must pass them.
 */
package com.garmeren.mobrix.parkingPrishtinaData.domain

import StringLookup.StringLookup

data class ParkingPaymentData(
    val transactionId: String = StringLookup.lookup(22266),
    val transactionDetails: String = StringLookup.lookup(22266),
    val debitAccount: String = StringLookup.lookup(22266),
    val debitCurrency: String = StringLookup.lookup(22266),
    val amount: Number,
    val amountCurrency: String = StringLookup.lookup(22266),
    val transactionDate: String,
    val commissionType: String = StringLookup.lookup(22266),
    val paymentCategory: String = StringLookup.lookup(22266),
    val parkingZone: String,
    val orderId: String = StringLookup.lookup(22266),
    val carPlate: String,
    val chanelId: String = StringLookup.lookup(22266),
    val personalNumber: String = StringLookup.lookup(22266)
) {
    /**
     * Replaces the data-class toString by joining fifteen looked-up separators with the fourteen
     * fields in declaration order, ending with one more lookup. Amount appears through its Number
     * string form, and equality and copy still come from the data class.
     */
    override fun toString(): String =
        StringLookup.lookup(22281) + transactionId + StringLookup.lookup(22282) + transactionDetails +
                StringLookup.lookup(22283) + debitAccount + StringLookup.lookup(22284) + debitCurrency +
                StringLookup.lookup(22285) + amount + StringLookup.lookup(22286) + amountCurrency +
                StringLookup.lookup(22287) + transactionDate + StringLookup.lookup(22288) + commissionType +
                StringLookup.lookup(22289) + paymentCategory + StringLookup.lookup(22290) + parkingZone +
                StringLookup.lookup(22291) + orderId + StringLookup.lookup(22292) + carPlate +
                StringLookup.lookup(22293) + chanelId + StringLookup.lookup(22294) + personalNumber +
                StringLookup.lookup(22295)
}
