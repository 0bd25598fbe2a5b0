/*
 * Collects four yes/no answers for a confirmation step and submits them for an application. Each
 * change handler copies one flag into the immutable state that the UI reads. onContinueClicked
 * snapshots those flags, calls the use case and publishes its progress through submissionState:
 * Loading, then Success or Error. resetSubmissionState returns it to Idle.
 */
package com.garmeren.mobrix.onboarding.confirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.onboardingData.domain.FACTAConfirmationData
import com.garmeren.mobrix.onboardingData.useCases.FACTAConfirmationUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FACTAConfirmationViewModel(
    private val useCase: FACTAConfirmationUseCase
) : ViewModel() {

    /**
     * update retries the copy until it applies to the latest value, so handlers called close
     * together do not lose each other's flag.
     */
    private val _state = MutableStateFlow(FactaConfirmationState())
    val state: StateFlow<FactaConfirmationState> = _state.asStateFlow()

    private val _submissionState =
        MutableStateFlow<FactaSubmissionState>(FactaSubmissionState.Idle)
    val submissionState: StateFlow<FactaSubmissionState> = _submissionState.asStateFlow()


    fun onKosovoCitizenChanged(value: Boolean) {
        _state.update { it.copy(isKosovoCitizen = value) }
    }

    fun onFACTAChanged(value: Boolean) {
        _state.update { it.copy(isFACTA = value) }
    }

    fun onPEPChanged(value: Boolean) {
        _state.update { it.copy(isPEP = value) }
    }

    fun onAdultChanged(value: Boolean) {
        _state.update { it.copy(isAdult = value) }
    }


    /**
     * Every call starts a new coroutine and a new submission, and whichever call finishes last
     * decides the final submissionState.
     */
    fun onContinueClicked(applicationId: String) {
        viewModelScope.launch {
            _submissionState.value = FactaSubmissionState.Loading

            val factaData = FACTAConfirmationData(
                isKosovoCitizen = state.value.isKosovoCitizen,
                isFACTA = state.value.isFACTA,
                isPEP = state.value.isPEP,
                isAdult = state.value.isAdult
            )

            // Any throwable from the use case becomes an Error state carrying it, so a failure
            // does not propagate out of the coroutine.
            runCatching {
                useCase.sendFACTAConfirmationData(applicationId, factaData)
            }.onSuccess {
                _submissionState.value = FactaSubmissionState.Success
            }.onFailure { error ->
                _submissionState.value = FactaSubmissionState.Error(error)
            }
        }
    }


    /**
     * After this call, a collector that reads submissionState sees Idle rather than the last
     * Success or Error.
     */
    fun resetSubmissionState() {
        _submissionState.value = FactaSubmissionState.Idle
    }
}
