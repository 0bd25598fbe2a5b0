/*
 * Declares the suspending operations of the transaction dispute flow: look up card details from a
 * transaction id, list a card's transactions, block a card and submit a claim. Each operation
 * returns its own sealed result type.
 */
package rbal.transactiondisputedata.data

import rbal.transactiondisputedata.model.SubmitClaimRequest

interface TransactionDisputeDataSource {

    suspend fun getCardDetails(
        transactionId: String
    ): TransactionDisputeCardDetailsResult

    /**
     * The date and amount bounds default to null, so a caller may pass only the card id.
     */
    suspend fun getTransactions(
        cardId: String,
        dateFrom: String? = null,
        dateTo: String? = null,
        amountFrom: Int? = null,
        amountTo: Int? = null
    ): TransactionDisputeTransactionListResult

    suspend fun blockCard(cardId: String): TransactionDisputeBlockCardResult

    suspend fun submitClaim(submitClaimRequest: SubmitClaimRequest): TransactionDisputeSubmitClaimResult
}
