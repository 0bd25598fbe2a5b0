/*
 * Serializable navigation route whose only argument is the card id string.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data class SelectAuthorizedTransactionType(
    val cardId: String,
)
