/*
 * Serializable route value carrying an optional claim ID, which stays null when the caller omits
 * it.
 */
package rbal.transactiondispute.feature.submitdispute.navigation

import kotlinx.serialization.Serializable

@Serializable
data class TransactionDisputeCompleted(
    val claimId: Long? = null
)
