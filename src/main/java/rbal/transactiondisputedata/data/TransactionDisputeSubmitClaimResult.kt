/*
 * Models the result of submitting a claim: success holds the claim id as a Long, otherwise an
 * error code with optional message, or a throwable.
 */
package rbal.transactiondisputedata.data

sealed class TransactionDisputeSubmitClaimResult {
    data class Success(
        val claimId: Long
    ) : TransactionDisputeSubmitClaimResult()

    data class Error(
        val code: Int,
        val message: String? = null
    ) : TransactionDisputeSubmitClaimResult()

    data class Exception(
        val throwable: Throwable
    ) : TransactionDisputeSubmitClaimResult()
}
