/*
 * Serializable route whose card id the view model decodes from its saved state.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data class SelectATMTransactionProblem(
    val cardId: String,
)
