/*
 * Screen state holding the chosen online transaction problem, or null when none is selected.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online

import rbal.transactiondisputedata.utils.OnlineTransactionProblemType

data class SelectOnlineTransactionProblemUiState(
    val selectedReason: OnlineTransactionProblemType? = null,
)
