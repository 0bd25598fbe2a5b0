/*
 * Models the result of a block-card request as a success with an optional message, an error with a
 * numeric code and optional message, or a wrapped throwable.
 */
package rbal.transactiondisputedata.data

sealed class TransactionDisputeBlockCardResult {
    data class Success(
        val message: String? = null
    ) : TransactionDisputeBlockCardResult()

    data class Error(
        val code: Int,
        val message: String? = null
    ) : TransactionDisputeBlockCardResult()

    data class Exception(
        val throwable: Throwable
    ) : TransactionDisputeBlockCardResult()
}
