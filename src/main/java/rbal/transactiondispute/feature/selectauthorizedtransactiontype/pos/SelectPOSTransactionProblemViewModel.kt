/*
 * Keeps the single chosen POS problem reason in a StateFlow. Taps on reasons toggle the choice
 * through onReasonSelected.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.pos

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import rbal.transactiondisputedata.utils.POSTransactionProblemType

class SelectPOSTransactionProblemViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(SelectPOSTransactionProblemUiState())
    val uiState: StateFlow<SelectPOSTransactionProblemUiState> = _uiState.asStateFlow()

    /**
     * At most one reason is held at a time. Choosing A gives A, choosing A again gives null, and
     * choosing B while A is held gives B.
     */
    fun onReasonSelected(reason: POSTransactionProblemType) {
        _uiState.update {
            it.copy(
                // Unselect value when it has been selected again
                selectedReason = if (it.selectedReason == reason) null else reason,
            )
        }
    }
}
