/*
 * Immutable screen state with a load-in-progress default; shouldBlockCard stays null until a
 * successful load.
 */
package rbal.transactiondispute.feature.checktransaction

data class CheckTransactionUiState(
    val isLoadingCardDetails: Boolean = true,
    val failedToLoadCardDetails: Boolean = false,
    val shouldBlockCard: Boolean? = null,
)
