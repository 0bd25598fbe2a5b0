/*
 * Builds the view model by reflection, passing the total length, the interactions and a minimum
 * length, where a null minimum becomes -1.
 */
package com.garmeren.mobrix.pin.ui.change.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garmeren.mobrix.pin.ui.PinChangeInteractionsInterface

internal class PinChangeViewModelFactory(
    private val totalChars: Int,
    private val pinChangeInteractionsInterface: PinChangeInteractionsInterface,
    private val minChars: Int? = null
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class needs a public (int, PinChangeInteractionsInterface, int)
        // constructor, or getConstructor throws NoSuchMethodException.
        return modelClass.getConstructor(
            Int::class.java,
            PinChangeInteractionsInterface::class.java,
            Int::class.java
        ).newInstance(totalChars, pinChangeInteractionsInterface, minChars ?: -1)
    }
}
