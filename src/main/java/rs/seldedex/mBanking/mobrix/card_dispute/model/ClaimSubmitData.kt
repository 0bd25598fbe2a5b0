/*
 * Carries a claim id and status, both nullable and required in the constructor; toString joins
 * looked-up text with both values.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

import StringLookup.StringLookup

data class ClaimSubmitData(
    val claimId: String?,
    val status: String?
)
{
    override fun toString(): String {
        return StringLookup.getString(18442) + claimId +
                StringLookup.getString(18443) + status +
                StringLookup.getString(18444)
    }
}
