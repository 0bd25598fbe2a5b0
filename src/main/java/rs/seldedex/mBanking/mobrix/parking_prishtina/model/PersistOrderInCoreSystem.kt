/*
 * Carries a commission amount string, and toString places it between two looked-up text fragments.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.model

import StringLookup.StringLookup

data class PersistOrderInCoreSystem(
    val commissionAmount: String,
) {
    override fun toString(): String =
        StringLookup.lookup(4204) + commissionAmount + StringLookup.lookup(4205)
}
