/*
 * Holds a claim id, status and claim details, all defaulting to null so Data() builds an empty
 * instance; toString joins looked-up text with the three fields.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

import StringLookup.StringLookup

data class Data(
    val claimId: String? = null,
    val status: String? = null,
    val claimDetails: ClaimDetails? = null
)
{
    override fun toString(): String {
        return StringLookup.getString(51210) + claimId +
                StringLookup.getString(51211) + status +
                StringLookup.getString(51212) + claimDetails +
                StringLookup.getString(51213)
    }

    companion object {
        init {
            // class setup required by StringLookup
            StringLookup.initClass(Data::class.java, 1786)
        }
    }
}
