/*
 * Holds a commission amount as text, and toString wraps it between two looked-up strings.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.model

import StringLookup.StringLookup

data class GetCommissionForOrderSending(
    val CommissionAmount: String
) {
    override fun toString(): String {
        return StringLookup.lookup(72753) + CommissionAmount + StringLookup.lookup(72754)
    }
}
