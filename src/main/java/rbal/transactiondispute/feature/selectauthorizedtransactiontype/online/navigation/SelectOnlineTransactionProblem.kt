/*
 * Serializable navigation route to the problem-selection screen, carrying the card's id as a
 * string.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data class SelectOnlineTransactionProblem(val cardId: String)
