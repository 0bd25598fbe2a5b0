/*
 * Builds RefundFailedViewModel with the amount and minimum passed to the factory. It supplies a
 * SavedStateHandle created from the creation extras.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.refundfailed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

class RefundFailedViewModelFactory(
    private val defaultTransactionAmount: Double? = null,
    private val minimalDisputableAmount: Double,
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always returns a RefundFailedViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        return RefundFailedViewModel(
            defaultTransactionAmount = defaultTransactionAmount,
            minimalDisputableAmount = minimalDisputableAmount,
            savedStateHandle = extras.createSavedStateHandle(),
        ) as T
    }
}
