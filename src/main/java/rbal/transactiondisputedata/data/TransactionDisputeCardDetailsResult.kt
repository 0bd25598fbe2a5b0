/*
 * Models the result of a card-details lookup as one of three sealed cases, so a Kotlin when over
 * it must handle success, coded error and throwable.
 */
package rbal.transactiondisputedata.data

import rbal.transactiondisputedata.model.CardDetails

sealed class TransactionDisputeCardDetailsResult {
    /**
     * Besides the card details, success carries a flag that tells the caller whether the
     * block-card screen should be shown.
     */
    data class Success(
        val cardDetails: CardDetails,
        val shouldShowBlockCardScreen: Boolean
    ) : TransactionDisputeCardDetailsResult()

    data class Error(
        val code: Int,
        val message: String? = null
    ) : TransactionDisputeCardDetailsResult()

    data class Exception(
        val throwable: Throwable
    ) : TransactionDisputeCardDetailsResult()
}
