/*
 * Loads the card details for one transaction and exposes loading, failure and block-card flags to
 * the UI. Starting collection of uiState triggers loadCardDetails through onStart. That call
 * resets the flags, pauses, asks the data source, and maps each result kind onto the state. The
 * card details are kept apart from the flow, in a Compose state property.
 */
package rbal.transactiondispute.feature.checktransaction

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rbal.transactiondisputedata.data.TransactionDisputeCardDetailsResult
import rbal.transactiondisputedata.data.TransactionDisputeDataSource
import rbal.transactiondisputedata.model.CardDetails

class CheckTransactionViewModel(
    private val transactionDisputeDataSource: TransactionDisputeDataSource,
    private val transactionId: String,
) : ViewModel() {
    private val _uiState = MutableStateFlow(CheckTransactionUiState())

    val uiState =
        _uiState
            .onStart {
                // With WhileSubscribed(5000), this runs when the first collector arrives. It runs
                // again after collectors were absent for more than 5 seconds, which repeats the
                // fetch.
                loadCardDetails()
            }.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                CheckTransactionUiState(),
            )

    /**
     * Set only on Success and never cleared, so an earlier value survives a later failed load.
     */
    var cardDetails: CardDetails? by mutableStateOf(null)

    fun loadCardDetails() =
        viewModelScope.launch {
            // Clearing failedToLoadCardDetails lets a retry call hide a previous error, while
            // shouldBlockCard keeps its last value.
            _uiState.update {
                it.copy(isLoadingCardDetails = true, failedToLoadCardDetails = false)
            }
            // A fixed 1000 ms wait, so the loading state shows at least one second.
            delay(1000)
            when (
                val result =
                    transactionDisputeDataSource.getCardDetails(transactionId = transactionId)
            ) {
                is TransactionDisputeCardDetailsResult.Success -> {
                    cardDetails = result.cardDetails
                    _uiState.update {
                        it.copy(
                            isLoadingCardDetails = false,
                            shouldBlockCard = result.shouldShowBlockCardScreen,
                        )
                    }
                }

                is TransactionDisputeCardDetailsResult.Error -> {
                    // Error and Exception produce the same state, so the UI cannot tell them
                    // apart.
                    _uiState.update {
                        it.copy(isLoadingCardDetails = false, failedToLoadCardDetails = true)
                    }
                }

                is TransactionDisputeCardDetailsResult.Exception -> {
                    _uiState.update {
                        it.copy(isLoadingCardDetails = false, failedToLoadCardDetails = true)
                    }
                }
            }
        }
}
