/*
 * Carries a commission amount string, which toString renders between two looked-up text pieces.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.model

import StringLookup.StringLookup

data class PersistOrderInOurSystem(
    val commissionAmount: String
) {
    override fun toString(): String {
        return StringLookup.lookup(2548) + commissionAmount + StringLookup.lookup(2549)
    }
}
