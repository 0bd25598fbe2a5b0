/*
 * Builds the PIN confirmation ViewModel by reflection, passing the stored values to a constructor
 * looked up by parameter types. A null minChars becomes -1, matching the ViewModel's default.
 */
package com.garmeren.mobrix.pin.ui.creation.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garmeren.mobrix.pin.ui.PinConfirmationCallBack

class PinConfirmationViewModelFactory(
    private val totalChars: Int,
    private val lastPin: String,
    private val pinConfirmationCallBack: PinConfirmationCallBack,
    private val minChars: Int? = null
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Int::class.java is the primitive int type, so the requested class needs a constructor of
        // exactly (int, String, PinConfirmationCallBack, int). Otherwise getConstructor throws
        // NoSuchMethodException.
        return modelClass.getConstructor(
            Int::class.java,
            String::class.java,
            PinConfirmationCallBack::class.java,
            Int::class.java
        ).newInstance(
            totalChars,
            lastPin,
            pinConfirmationCallBack,
            minChars ?: -1
        )
    }
}
