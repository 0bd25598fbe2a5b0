/*
 * Serializable navigation route carrying the card id to the screen.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.pos.navigation

import kotlinx.serialization.Serializable

@Serializable
data class SelectPOSTransactionProblem(val cardId: String)
