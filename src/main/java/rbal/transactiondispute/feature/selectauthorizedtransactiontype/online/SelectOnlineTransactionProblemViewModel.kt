/*
 * Keeps the selection screen's state in a private mutable flow and exposes only a read-only view
 * of it. Its single handler toggles the chosen problem type.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import rbal.transactiondisputedata.utils.OnlineTransactionProblemType

internal class SelectOnlineTransactionProblemViewModel : ViewModel() {
    /**
     * Starts with no reason selected, taking the state class's default.
     */
    private val _uiState = MutableStateFlow(SelectOnlineTransactionProblemUiState())
    val uiState: StateFlow<SelectOnlineTransactionProblemUiState> = _uiState.asStateFlow()

    // Selecting the already selected reason clears the selection.
    fun onReasonSelected(reason: OnlineTransactionProblemType) {
        // update applies the toggle atomically to the latest state, so two quick selections cannot
        // overwrite each other.
        _uiState.update { currentState ->
            currentState.copy(
                selectedReason = if (currentState.selectedReason == reason) null else reason,
            )
        }
    }
}
