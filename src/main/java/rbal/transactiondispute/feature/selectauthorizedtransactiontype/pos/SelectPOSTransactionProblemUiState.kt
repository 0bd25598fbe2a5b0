/*
 * Screen state for choosing a POS transaction problem; null means no reason is chosen.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.pos

import androidx.compose.runtime.Immutable

import rbal.transactiondisputedata.utils.POSTransactionProblemType

@Immutable
data class SelectPOSTransactionProblemUiState(
    val selectedReason: POSTransactionProblemType? = null,
)
