/*
 * Builds BlockCardViewModel from the stored data source and transaction id. It also passes a
 * SavedStateHandle taken from the creation extras, which is what lets the ViewModel read its
 * navigation route.
 */
package rbal.transactiondispute.feature.blockcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import rbal.transactiondisputedata.data.TransactionDisputeDataSource

class BlockCardViewModelFactory(
    private val dataSource: TransactionDisputeDataSource,
    private val transactionId: String,
) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked, so this factory returns a BlockCardViewModel whatever type is
     * requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val savedStateHandle = extras.createSavedStateHandle()
        @Suppress("UNCHECKED_CAST")
        return BlockCardViewModel(
            transactionDisputeDataSource = dataSource,
            transactionId = transactionId,
            savedStateHandle = savedStateHandle,
        ) as T
    }
}
