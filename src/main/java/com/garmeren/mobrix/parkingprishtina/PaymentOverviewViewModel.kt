/*
 * Saves parking payment data through the use case, reports the result as a state flow, and then
 * publishes a PinUtil holding the saved data for navigation. A boolean flag blocks further saves
 * from the moment one starts. An IOException or resetPinLaunch clears the flag, so callers must
 * call resetPinLaunch after handling navigation before another save can run.
 */
package com.garmeren.mobrix.parkingPrishtina

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.parkingPrishtina.utils.PinUtil
import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentData
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingDataUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.IOException

class PaymentOverviewViewModel(private val useCase: ParkingDataUseCase) : ViewModel() {

    sealed class ParkingPaymentState {
        data class Success(val data: ParkingPaymentData) : ParkingPaymentState()
        data class Error(val exception: Throwable) : ParkingPaymentState()
        data object Loading : ParkingPaymentState()
    }

    /**
     * Set before the coroutine starts, so a second tap is dropped even while the first save is
     * still running. After a success it stays true until resetPinLaunch.
     */
    private var pinLaunchInProgress = false

    fun parkingPaymentState(): StateFlow<ParkingPaymentState> = parkingPaymentState
    /**
     * Starts as Loading, so observers see Loading until the first save finishes.
     */
    private val parkingPaymentState = MutableStateFlow<ParkingPaymentState>(ParkingPaymentState.Loading)

    private val _navigateToPinPinUtil = MutableStateFlow<PinUtil<ParkingPaymentData>?>(null)
    val navigateToPinPinUtil: StateFlow<PinUtil<ParkingPaymentData>?> = _navigateToPinPinUtil

    fun setParkingPaymentData(data: ParkingPaymentData) {
        // Ignore repeated calls while a PIN launch is pending
        if (pinLaunchInProgress) {
            return
        }
        pinLaunchInProgress = true

        viewModelScope.launch {
            try {
                val setData = useCase.setParkingData(data)

                parkingPaymentState.emit(ParkingPaymentState.Success(setData))

                _navigateToPinPinUtil.value = PinUtil(setData)
            } catch (ioe: IOException) {
                pinLaunchInProgress = false

                parkingPaymentState.emit(ParkingPaymentState.Error(ioe))
            }
        }
    }

    fun resetPinLaunch() {
        pinLaunchInProgress = false
    }
}
