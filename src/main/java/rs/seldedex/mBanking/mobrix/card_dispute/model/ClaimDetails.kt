/*
 * Wraps an optional transaction claim, which is null by default.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

import StringLookup.StringLookup

data class ClaimDetails(
    val transactionClaim: TransactionClaim? = null
) {
    companion object {
        init {
            // Runs once, when the JVM first initializes ClaimDetails.
            StringLookup.register(ClaimDetails::class.java, 1285)
        }
    }
}
