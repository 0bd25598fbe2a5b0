/*
 * Holds and updates the refund-failed screen state in a StateFlow. The constructor seeds the
 * amount, the UI calls onAmountChange and onDateChange, and each call replaces the state with a
 * copied value.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.refundfailed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import java.math.BigDecimal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import rbal.transactiondisputedata.usecase.DateFormatterUseCase

class RefundFailedViewModel(
    defaultTransactionAmount: Double? = null,
    private val minimalDisputableAmount: Double,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A null default amount becomes zero. The flag starts false even when the seeded amount is
     * below the minimum, because only onAmountChange recomputes it.
     */
    private val _uiState = MutableStateFlow(
        RefundFailedUiState(
            amount = defaultTransactionAmount?.let { BigDecimal.valueOf(it) } ?: BigDecimal.ZERO,
            isLowerThanMinimumAmount = false,
        )
    )
    val uiState: StateFlow<RefundFailedUiState> = _uiState.asStateFlow()

    /**
     * Stores the new amount and re-checks the minimum in the same atomic update.
     */
    fun onAmountChange(amount: BigDecimal?) =
        _uiState.update { it.copy(amount = amount, isLowerThanMinimumAmount = isLowerThanMinimumAmount(amount)) }

    private fun isLowerThanMinimumAmount(amount: BigDecimal?): Boolean {
        // A null or cleared amount never counts as too low. The check is strict: with a minimum of
        // 10.0, an amount of 9.99 gives true and 10 gives false.
        if (amount == null) return false
        // BigDecimal.valueOf(Double) uses the Double's decimal string, so a minimum of 0.1
        // compares as exactly 0.1.
        return amount < BigDecimal.valueOf(minimalDisputableAmount)
    }

    fun onDateChange(date: Long?) {
        // A null date leaves the previously formatted date unchanged.
        date?.let {
            _uiState.update { state ->
                state.copy(
                    date = DateFormatterUseCase.formatDate(date),
                )
            }
        }
    }
}
