package rbal.transactiondispute.feature.submitdispute

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import rbal.transactiondisputedata.data.TransactionDisputeDataSource

/**
 * Factory class for creating instances of [SubmitDisputeViewModel].
 *
 * @property dataSource The data source used for transaction disputes.
 * @property email The user's email.
 * @property transactionId The ID of the transaction being disputed.
 */
@Suppress("UNCHECKED_CAST")
internal class SubmitDisputeViewModelFactory(
    private val dataSource: TransactionDisputeDataSource,
    private val email: String,
    private val transactionId: String,
) : ViewModelProvider.Factory {
    /**
     * Creates a new instance of the given `Class`.
     *
     * @param T the type of ViewModel created by this Factory
     * @param modelClass a `Class` whose instance is requested
     * @param extras an instance of [CreationExtras] with additional information about
     *   the creation request that can be used to create the ViewModel (such as [SavedStateHandle]
     *   support in [ViewModel]), or [CreationExtras.Empty] if no extras are available.
     * @return a newly created ViewModel
     */
    override fun <T : ViewModel> create(
        modelClass: Class<T>, extras: CreationExtras
    ): T = SubmitDisputeViewModel(dataSource, email, transactionId, extras.createSavedStateHandle()) as T
}
