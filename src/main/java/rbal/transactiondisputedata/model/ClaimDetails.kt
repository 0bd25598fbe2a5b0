/*
 * Wraps one TransactionClaim so kotlinx.serialization can encode and decode it.
 */
package rbal.transactiondisputedata.model

import kotlinx.serialization.Serializable

@Serializable
data class ClaimDetails(
    val transactionClaim: TransactionClaim
)
