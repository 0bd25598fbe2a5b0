/*
 * Describes one transaction by id, issue type and withdrawal amount, each defaulting to null;
 * toString joins looked-up text with them, printing null for missing values.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

import StringLookup.StringLookup

data class Transaction(
    val transactionId: String? = null,
    val issueType: String? = null,
    val withdrawalAmountReceived: Double? = null
)
{
    override fun toString(): String {
        return StringLookup.getString(16974) + transactionId +
                StringLookup.getString(16975) + issueType +
                StringLookup.getString(16976) + withdrawalAmountReceived +
                StringLookup.getString(16977)
    }
}
