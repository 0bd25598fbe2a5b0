package rbal.transactiondisputedata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import rbal.transactiondisputedata.data.TransactionDisputeDataSource

/**
 * Factory for creating TransactionDisputeViewModel instances.
 *
 * This factory implements the ViewModelProvider.Factory interface to create
 * ViewModels with constructor dependencies (TransactionDisputeDataSource).
 *
 * @param dataSource The data source to be injected into the ViewModel
 */
class TransactionDisputeViewModelFactory(private val dataSource: TransactionDisputeDataSource) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    // The handle comes from the creation extras, so the route arguments reach the ViewModel.
    val savedStateHandle = extras.createSavedStateHandle()
    // modelClass is ignored. Any requested class receives a TransactionDisputeViewModel.
    @Suppress("UNCHECKED_CAST")
    return TransactionDisputeViewModel(dataSource, savedStateHandle) as T
  }
}
