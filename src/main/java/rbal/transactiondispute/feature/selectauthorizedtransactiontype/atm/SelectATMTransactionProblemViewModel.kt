/*
 * Keeps the state of a screen where the user picks an ATM transaction problem and enters an
 * amount. The card id is read once from the navigation route held in the saved state. Each handler
 * replaces the state through an atomic update on a flow the UI only reads. The amount handler
 * recomputes the below-minimum flag on every change, so the flag always matches the stored amount.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute

import java.math.BigDecimal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm.navigation.SelectATMTransactionProblem
import rbal.transactiondisputedata.utils.ATMTransactionProblemType

class SelectATMTransactionProblemViewModel(
    private val minimalDisputableAmount: Double,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Decoded at construction, so the handle must carry SelectATMTransactionProblem route
     * arguments.
     */
    val cardId = savedStateHandle.toRoute<SelectATMTransactionProblem>().cardId
    private val _uiState = MutableStateFlow(SelectATMTransactionProblemUiState())
    val uiState: StateFlow<SelectATMTransactionProblemUiState> = _uiState.asStateFlow()

    fun onReasonSelected(reason: ATMTransactionProblemType) {
        _uiState.update {
            // Deselect if already selected
            it.copy(selectedReason = if (it.selectedReason == reason) null else reason)
        }
    }

    fun onAmountChange(amount: BigDecimal?) {
        val isLowerThanMinimumAmount = isLowerThanMinimumAmount(amount)
        _uiState.update {
            it.copy(
                amount = amount,
                isLowerThanMinimumAmount = isLowerThanMinimumAmount,
            )
        }
    }

    /**
     * A null amount returns false, so clearing the field clears the warning. With a minimum of
     * 5.0, entering 4.99 gives true and 5.00 gives false, because the comparison ignores scale.
     */
    private fun isLowerThanMinimumAmount(amount: BigDecimal?): Boolean =
        amount?.let {
            // BigDecimal.valueOf(Double) uses the double's shortest decimal form. For example, 0.1 stays
            // 0.1, so an entered 0.10 does not compare as lower.
            it < BigDecimal.valueOf(minimalDisputableAmount)
        } ?: false
}
