/*
 * Keeps the payment response screen's state in a flow that starts as Loading and changes once
 * getParkingPaymentData runs the use case in the view model's coroutine scope. Observers read it
 * through paymentResponseState, and the fetch happens only when getParkingPaymentData is called.
 */
package com.garmeren.mobrix.parkingPrishtina

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentResponseData
import com.garmeren.mobrix.parkingPrishtinaData.useCases.PaymentResponseUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.IOException

class PaymentResponseViewModel(
    private val useCase: PaymentResponseUseCase
) : ViewModel() {

    private val mutablePaymentResponseState = MutableStateFlow<PaymentResponseState>(
        PaymentResponseState.Loading
    )

    /**
     * Returns the mutable flow as a read-only StateFlow, so only this class sets new states.
     */
    fun paymentResponseState(): StateFlow<PaymentResponseState> = mutablePaymentResponseState

    fun getParkingPaymentData() {
        viewModelScope.launch {
            try {
                // State is not reset to Loading, so a repeated call shows the previous result
                // until the new one arrives; only an IOException becomes Error.
                mutablePaymentResponseState.value =
                    PaymentResponseState.Success(data = useCase.getPaymentResponse())
            } catch (e: IOException) {
                mutablePaymentResponseState.value = PaymentResponseState.Error(e)
            }
        }
    }

    sealed class PaymentResponseState {
        data object Loading : PaymentResponseState()

        data class Success(
            val data: ParkingPaymentResponseData
        ) : PaymentResponseState()

        data class Error(val exception: Throwable) : PaymentResponseState()
    }
}
