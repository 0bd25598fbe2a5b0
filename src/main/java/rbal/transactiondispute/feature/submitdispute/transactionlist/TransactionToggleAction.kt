/*
 * Row click action that, on each call, hands the held transaction's id to the add-or-remove
 * callback.
 */
package rbal.transactiondispute.feature.submitdispute.transactionlist

import rbal.transactiondisputedata.model.Transaction

internal class TransactionToggleAction(
    private val onAddOrRemoveTransaction: (String) -> Unit,
    private val transaction: Transaction,
) : () -> Unit {
    override fun invoke() {
        onAddOrRemoveTransaction(transaction.transactionId)
    }
}
