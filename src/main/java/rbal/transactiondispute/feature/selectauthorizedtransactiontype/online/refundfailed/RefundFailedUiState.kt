/*
 * Immutable screen state for the refund-failed step: an optional amount, a below-minimum flag and
 * a date string.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.refundfailed

import androidx.compose.runtime.Immutable

import java.math.BigDecimal

import ypncmcas.t

@Immutable
data class RefundFailedUiState(
    val amount: BigDecimal? = null,
    val isLowerThanMinimumAmount: Boolean = false,
    val date: String = t.a(41368),
)
