/*
 * Serializable claim of one type and one card, with transactions defaulting to an empty list.
 */
package rbal.transactiondisputedata.model

import kotlinx.serialization.Serializable

@Serializable
data class TransactionClaim(
    val claimType: String,
    val transactions: List<SelectedTransactionForClaim> = emptyList(),
    val card: ClaimCard,
)
