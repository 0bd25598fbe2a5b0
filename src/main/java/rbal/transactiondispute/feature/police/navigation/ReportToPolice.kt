/*
 * Type-safe navigation route carrying the card-block flag and card id.
 */
package rbal.transactiondispute.feature.police.navigation

import kotlinx.serialization.Serializable

@Serializable
data class ReportToPolice(
    val shouldBlockCard: Boolean,
    val cardId: String,
)
