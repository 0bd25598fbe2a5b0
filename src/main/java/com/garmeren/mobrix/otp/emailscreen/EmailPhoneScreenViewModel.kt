/*
 * Keeps the email/phone screen state and a consent flag in two StateFlows and moves the screen
 * between states. Edits go through onInputUpdate, which validates with the use case and sets
 * Default, ValidInput or ErrorInvalidInput. requestOtp validates again, sets Loading, then calls
 * the use case in viewModelScope. It maps each OtpDataResult, or any thrown error, to a final
 * state. initState and updateState let the UI set the state directly.
 */
package com.garmeren.mobrix.otp.emailscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.otp.useCases.EmailPhoneUseCase
import com.garmeren.mobrix.otp.useCases.OtpDataResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ypncmcas.t

class EmailPhoneScreenViewModel(
    private val emailPhoneUseCase: EmailPhoneUseCase,
) : ViewModel() {
    /**
     * Starts at Init and stays there until initState or updateState changes it.
     */
    private val emailPhoneScreenState = MutableStateFlow<EmailPhoneScreenState>(EmailPhoneScreenState.Init)
    /**
     * Stores the consent value on its own; nothing in this class, requestOtp included, reads it.
     */
    private val consentControlApproved = MutableStateFlow(false)

    fun emailScreenState(): StateFlow<EmailPhoneScreenState> = emailPhoneScreenState
    fun approved(): StateFlow<Boolean> = consentControlApproved

    fun updateApproval(approve: Boolean) {
        consentControlApproved.value = approve
    }

    fun initState() {
        emailPhoneScreenState.value = EmailPhoneScreenState.Default
    }

    fun onInputUpdate(input: EmailPhone) {
        emailPhoneScreenState.value =
            if (input.base.trim().isEmpty()) {
                EmailPhoneScreenState.Default
            } else {
                val validateInput = when (input) {
                    is EmailPhone.Phone -> emailPhoneUseCase.validatePhoneInput(input)
                    is EmailPhone.Email -> emailPhoneUseCase.validateEmailInput(input)
                }

                if (validateInput) {
                    EmailPhoneScreenState.ValidInput
                } else {
                    EmailPhoneScreenState.ErrorInvalidInput
                }
            }
    }

    fun updateState(state: EmailPhoneScreenState) {
        emailPhoneScreenState.value = state
    }

    fun requestOtp(input: EmailPhone) {
        val validateInput = when (input) {
            is EmailPhone.Phone -> emailPhoneUseCase.validatePhoneInput(input)
            is EmailPhone.Email -> emailPhoneUseCase.validateEmailInput(input)
        }

        // validate input first
        if (!validateInput) {
            emailPhoneScreenState.value = EmailPhoneScreenState.ErrorInvalidInput
            return
        }

        // Set before the coroutine starts, so observers see Loading before the request runs.
        emailPhoneScreenState.value = EmailPhoneScreenState.Loading
        viewModelScope.launch {
            try {
                val result = emailPhoneUseCase.requestOtp(input)
                when (result) {
                    OtpDataResult.Success -> emailPhoneScreenState.value = EmailPhoneScreenState.Complete(input)
                    is OtpDataResult.Error -> emailPhoneScreenState.value = EmailPhoneScreenState.Error(result.errorMessage ?: t.a(70495))
                    is OtpDataResult.ErrorDialog -> emailPhoneScreenState.value = EmailPhoneScreenState.ErrorDialog(result.dialog)
                    is OtpDataResult.ErrorAlert -> emailPhoneScreenState.value = EmailPhoneScreenState.ErrorAlert
                }
            } catch (throwable: Throwable) {
                // Any exception from the use case becomes an Error state, so the screen does not
                // stay in Loading.
                emailPhoneScreenState.value = EmailPhoneScreenState.Error(throwable.message ?: t.a(70496))
            }
        }
    }
}
