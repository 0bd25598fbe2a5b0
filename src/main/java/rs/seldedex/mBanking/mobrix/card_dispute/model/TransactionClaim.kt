/*
 * Builds a claim from a type, a list of transactions and a card, each defaulting to null; toString
 * nests the list's and card's own toString output between looked-up text.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

import StringLookup.StringLookup

data class TransactionClaim(
    val claimType: String? = null,
    val transactions: List<Transaction>? = null,
    val card: Card? = null
)
{
    override fun toString(): String {
        return StringLookup.getString(88881) + claimType +
                StringLookup.getString(88882) + transactions +
                StringLookup.getString(88883) + card +
                StringLookup.getString(88884)
    }
    companion object {
        init {
            // class setup required by StringLookup
            StringLookup.initClass(TransactionClaim::class.java, 885)
        }
    }
}
