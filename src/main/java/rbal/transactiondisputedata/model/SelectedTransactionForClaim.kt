/*
 * Serializable pair of transaction identifier and issue type strings, both required when decoding.
 */
package rbal.transactiondisputedata.model

import kotlinx.serialization.Serializable

@Serializable
data class SelectedTransactionForClaim(
    val transactionId: String,
    val issueType: String
)
