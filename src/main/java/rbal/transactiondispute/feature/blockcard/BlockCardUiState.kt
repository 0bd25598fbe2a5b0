/*
 * Block-card screen state. By default, card details are loading, no block is in progress, and the
 * block outcome is null rather than true or false.
 */
package rbal.transactiondispute.feature.blockcard

import rbal.transactiondisputedata.model.CardDetails

data class BlockCardUiState(
    val isLoadingCardDetails: Boolean = true,
    val cardDetails: CardDetails? = null,
    
    val isBlockingCard: Boolean = false,
    val blockedCardSuccessfully: Boolean? = null,
)
