/*
 * Pairs an order ID with an order type, and toString interleaves both with three looked-up
 * strings.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.model

import StringLookup.StringLookup

data class PreposessIDByOrderType(
    val OrderID: String,
    val OrderType: String
) {
    override fun toString(): String {
        return StringLookup.lookup(101934) + OrderID + StringLookup.lookup(101935) + OrderType + StringLookup.lookup(101936)
    }
}
