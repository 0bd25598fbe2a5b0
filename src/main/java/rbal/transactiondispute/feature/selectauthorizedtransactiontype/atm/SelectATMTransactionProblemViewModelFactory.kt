/*
 * Builds the ATM problem view model from the configured minimum amount and a saved state handle
 * made from the creation extras. Whatever modelClass is requested, this view model is returned.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

class SelectATMTransactionProblemViewModelFactory(
    private val minimalDisputableAmount: Double,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        // The view model decodes its route from this handle.
        val savedStateHandle = extras.createSavedStateHandle()
        return SelectATMTransactionProblemViewModel(
            minimalDisputableAmount = minimalDisputableAmount,
            savedStateHandle = savedStateHandle,
        ) as T
    }
}
