/*
 * Creates PinCreationViewModel for ViewModelProvider by handing the stored settings to its
 * constructor through reflection.
 */
package com.garmeren.mobrix.pin.ui.creation.viewModel

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garmeren.mobrix.pin.ui.VerifyPinEqualsOldPin
import com.garmeren.mobrix.pin.ui.creation.useCases.PinStrengthUseCase

@Stable
internal class PinCreationViewModelFactory(
    private val totalChars: Int,
    private val pinStrengthUseCase: PinStrengthUseCase? = null,
    private val verifyPinEqualsOldPin: VerifyPinEqualsOldPin? = null,
    private val minChars:Int? = null
) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Null becomes -1; only then does the view model create the PIN once input reaches
        // totalChars.
        val min = minChars ?: -1
        // Int::class.java is primitive int, matching the non-null Int constructor parameters; a
        // class lacking this signature throws NoSuchMethodException.
        return modelClass.getConstructor(
            Int::class.java,
            PinStrengthUseCase::class.java,
            VerifyPinEqualsOldPin::class.java,
            Int::class.java,
        ).newInstance(
            totalChars,
            pinStrengthUseCase,
            verifyPinEqualsOldPin,
            min
        )
    }
}
