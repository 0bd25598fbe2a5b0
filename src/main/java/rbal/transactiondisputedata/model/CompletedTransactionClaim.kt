/*
 * Serializable pair of claim identifier and status strings, both required when decoding.
 */
package rbal.transactiondisputedata.model

import kotlinx.serialization.Serializable

@Serializable
data class CompletedTransactionClaim(
    val claimId: String,
    val status: String
)
