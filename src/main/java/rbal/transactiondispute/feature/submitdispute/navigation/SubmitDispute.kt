/*
 * Serializable data holder in which only the fraud flag and the card id are required; the four
 * text fields default to null.
 */
package rbal.transactiondispute.feature.submitdispute.navigation

import kotlinx.serialization.Serializable

@Serializable
data class SubmitDispute(
    val isFraudulent: Boolean,
    val cardId: String,
    val transactionType: String? = null,
    val reason: String? = null,
    val amount: String? = null,
    val date: String? = null
)
