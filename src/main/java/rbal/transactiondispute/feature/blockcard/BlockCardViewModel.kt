/*
 * Holds the state of a card-blocking screen. Collecting uiState loads card details by
 * transactionId, and blockCard sends a block request by the route's cardId. Both coroutines write
 * to the single _uiState flow: each sets its own loading flag before the data-source call and
 * clears it in every result branch. blockedCardSuccessfully has three states: null means no
 * outcome yet, true or false reports the last attempt, and resetCardBlockedState returns it to
 * null.
 */
package rbal.transactiondispute.feature.blockcard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import rbal.transactiondispute.feature.blockcard.navigation.BlockCard
import rbal.transactiondisputedata.data.TransactionDisputeBlockCardResult
import rbal.transactiondisputedata.data.TransactionDisputeCardDetailsResult
import rbal.transactiondisputedata.data.TransactionDisputeDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BlockCardViewModel(
    private val transactionDisputeDataSource: TransactionDisputeDataSource,
    private val transactionId: String,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Read from the navigation route arguments in the SavedStateHandle, so the handle must carry a
     * BlockCard destination's arguments.
     */
    val cardId = savedStateHandle.toRoute<BlockCard>().cardId

    private val _uiState = MutableStateFlow(BlockCardUiState())
    /**
     * With WhileSubscribed(5000), the upstream stops five seconds after the last collector leaves.
     * A later collector restarts it, so onStart launches a new load, while _uiState keeps its
     * earlier values.
     */
    val uiState: StateFlow<BlockCardUiState> = _uiState
        // Load the card details when the state starts being collected
        .onStart { getCardDetails() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = BlockCardUiState(),
        )

    private fun getCardDetails(): Job = viewModelScope.launch {
        // A block outcome is kept across reloads; resetCardBlockedState clears it once handled.
        _uiState.update { it.copy(isLoadingCardDetails = true) }
        delay(1000)

        // Error and Exception end the same way: only the loading flag is cleared, and cardDetails
        // keeps its previous value.
        when (val result = transactionDisputeDataSource.getCardDetails(transactionId = transactionId)) {

            is TransactionDisputeCardDetailsResult.Success -> {
                _uiState.update {
                    it.copy(
                        isLoadingCardDetails = false,
                        cardDetails = result.cardDetails,
                    )
                }
            }

            is TransactionDisputeCardDetailsResult.Error -> {
                _uiState.update { it.copy(isLoadingCardDetails = false) }
            }

            is TransactionDisputeCardDetailsResult.Exception -> {
                _uiState.update { it.copy(isLoadingCardDetails = false) }
            }

        }
    }

    fun resetCardBlockedState() = _uiState.update { it.copy(blockedCardSuccessfully = null) }

    fun blockCard(): Job = viewModelScope.launch {
        _uiState.update { it.copy(isBlockingCard = true) }
        delay(1000)

        // Error and Exception both set blockedCardSuccessfully to false, so the state cannot tell
        // them apart.
        when (val result = transactionDisputeDataSource.blockCard(cardId = cardId)) {

            is TransactionDisputeBlockCardResult.Success -> {
                _uiState.update {
                    it.copy(
                        isBlockingCard = false,
                        blockedCardSuccessfully = true,
                    )
                }
            }

            is TransactionDisputeBlockCardResult.Error -> {
                _uiState.update { it.copy(isBlockingCard = false, blockedCardSuccessfully = false) }

            }

            is TransactionDisputeBlockCardResult.Exception -> {
                _uiState.update { it.copy(isBlockingCard = false, blockedCardSuccessfully = false) }

            }

        }
    }

}
