/*
 * Supplies CheckTransactionViewModel with a data source and transaction id that the framework
 * cannot provide itself.
 */
package rbal.transactiondispute.feature.checktransaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import rbal.transactiondisputedata.data.TransactionDisputeDataSource

class CheckTransactionViewModelFactory(
    private val dataSource: TransactionDisputeDataSource,
    private val transactionId: String
) : ViewModelProvider.Factory {

    /**
     * The requested modelClass and the extras are ignored. This factory therefore suits only
     * CheckTransactionViewModel requests.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return CheckTransactionViewModel(dataSource, transactionId) as T
    }
}
