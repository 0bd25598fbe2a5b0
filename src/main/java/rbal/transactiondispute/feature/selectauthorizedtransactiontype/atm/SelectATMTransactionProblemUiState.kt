/*
 * Immutable screen state: an optional chosen ATM problem, an optional amount, and whether that
 * amount is below the minimum.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm

import java.math.BigDecimal

import rbal.transactiondisputedata.utils.ATMTransactionProblemType

data class SelectATMTransactionProblemUiState(
    val selectedReason: ATMTransactionProblemType? = null,
    val amount: BigDecimal? = null,
    val isLowerThanMinimumAmount: Boolean = false,
)
