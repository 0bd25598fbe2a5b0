/*
 * Models the result of fetching transactions as a success with a list, a coded error with optional
 * message, or a wrapped throwable.
 */
package rbal.transactiondisputedata.data

import rbal.transactiondisputedata.model.Transaction

sealed class TransactionDisputeTransactionListResult {
    /**
     * The list may be empty, so callers must handle that case as well.
     */
    data class Success(
        val transactions: List<Transaction>
    ) : TransactionDisputeTransactionListResult()

    data class Error(
        val code: Int,
        val message: String? = null
    ) : TransactionDisputeTransactionListResult()

    data class Exception(
        val throwable: Throwable
    ) : TransactionDisputeTransactionListResult()
}
