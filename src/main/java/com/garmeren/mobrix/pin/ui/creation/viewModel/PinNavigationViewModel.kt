/*
 * Sends one-shot PIN flow navigation events: each public method emits a fixed PinNavigationState
 * through a shared flow that screens collect via pinNavigationState.
 */
package com.garmeren.mobrix.pin.ui.creation.viewModel

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@Stable
class PinNavigationViewModel : ViewModel() {

    /**
     * No replay: events emitted with no collector are lost. One buffer slot lets tryEmit succeed
     * without suspending; when it is full, tryEmit returns false and drops the event.
     */
    private var _pinNavigationState = MutableSharedFlow<PinNavigationState>(
        extraBufferCapacity = 1
    )
    internal val pinNavigationState: SharedFlow<PinNavigationState> = _pinNavigationState

    fun navigateToChange() {
        _pinNavigationState.tryEmit(PinNavigationState.CHANGE)
    }

    fun navigateToNew() {
        _pinNavigationState.tryEmit(PinNavigationState.NEW)
    }

    fun navigateToConfirmation(){
        _pinNavigationState.tryEmit((PinNavigationState.CONFIRMATION))
    }

    fun navigateToSuccess(){
        _pinNavigationState.tryEmit(PinNavigationState.SUCCESS)
    }

    fun navigateToError(){
        _pinNavigationState.tryEmit(PinNavigationState.ERROR)
    }

    fun closePin(){
        _pinNavigationState.tryEmit(PinNavigationState.FINISH)
    }

    fun back(){
        _pinNavigationState.tryEmit(PinNavigationState.BACK)
    }
}
