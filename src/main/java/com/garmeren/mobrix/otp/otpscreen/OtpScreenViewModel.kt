/*
 * Drives an OTP screen by turning use-case results into one observable screen state. Callers
 * collect the StateFlow and call verifyOtp or requestOtp. The state then moves from Checking or
 * Init to a result state once the launched coroutine finishes. Each OtpDataResult maps onto the
 * screen state of the same name, except that a successful request becomes ResentCode. A thrown
 * exception becomes Error with its message or a looked-up fallback string. SMS reading and resend
 * tracking are skipped when their optional dependencies are null.
 */
package com.garmeren.mobrix.otp.otpscreen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.otp.emailscreen.EmailPhone
import com.garmeren.mobrix.otp.events.OtpEventsConfiguration
import com.garmeren.mobrix.otp.sms.OtpNotFoundException
import com.garmeren.mobrix.otp.useCases.OtpDataResult
import com.garmeren.mobrix.otp.useCases.OtpUseCase
import com.garmeren.mobrix.otp.useCases.SmsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import stringtable.StringLookup

/**
 * Leaving smsUseCase or eventsConfiguration null turns off SMS code reading or resend-event
 * tracking.
 */
public class OtpScreenViewModel(
    private val otpUseCase: OtpUseCase,
    private val smsUseCase: SmsUseCase? = null,
    private val eventsConfiguration: OtpEventsConfiguration? = null
) : ViewModel() {

    /**
     * Only this class writes the state, and it starts at Init so nothing shows as pending before
     * any call.
     */
    private val _otpScreenState: MutableStateFlow<OtpScreenState> =
        MutableStateFlow(OtpScreenState.Init)

    /**
     * Hands out the mutable flow typed as read-only, so collectors cannot set the state
     * themselves.
     */
    public fun otpScreenState(): StateFlow<OtpScreenState> = _otpScreenState

    public sealed class OtpScreenState {
        public data object Init : OtpScreenState()
        public data object Success : OtpScreenState()
        public data object ErrorAlert : OtpScreenState()
        public data object Checking : OtpScreenState()
        public data object ResentCode : OtpScreenState()
        public data class Error(val exception: String) : OtpScreenState()
        /**
         * Holds the composable from the use-case result unchanged; it takes a callback as its only
         * parameter.
         */
        public data class ErrorDialog(
            val dialog: @Composable (() -> Unit) -> Unit,
        ) : OtpScreenState()
    }

    /**
     * Lets the screen put the state back to Init after it has handled a result such as ErrorAlert
     * or ErrorDialog.
     */
    public fun initState() {
        _otpScreenState.value = OtpScreenState.Init
    }

    public fun verifyOtp(emailPhone: EmailPhone, otp: String) {
        // Set before the launch, so observers see Checking while validateOtpCode is suspended.
        _otpScreenState.value = OtpScreenState.Checking
        viewModelScope.launch {
            try {
                when (val result = otpUseCase.validateOtpCode(emailPhone, otp)) {
                    OtpDataResult.Success -> {
                        _otpScreenState.value = OtpScreenState.Success
                    }
                    OtpDataResult.ErrorAlert -> {
                        _otpScreenState.value = OtpScreenState.ErrorAlert
                    }
                    is OtpDataResult.Error -> {
                        _otpScreenState.value =
                            OtpScreenState.Error(result.errorMessage ?: StringLookup.get(29710))
                    }
                    is OtpDataResult.ErrorDialog -> {
                        _otpScreenState.value = OtpScreenState.ErrorDialog(result.dialog)
                    }
                }
            } catch (e: Throwable) {
                // A null exception message falls back to the same looked-up string used when
                // errorMessage is null.
                _otpScreenState.value = OtpScreenState.Error(e.message ?: StringLookup.get(29710))
            }
        }
    }

    public fun requestOtp(
        emailPhone: EmailPhone
    ) {
        // Resets to Init rather than Checking, so no checking state is shown while the resend
        // request runs.
        _otpScreenState.value = OtpScreenState.Init
        viewModelScope.launch {
            try {
                when (val result = otpUseCase.requestOtp(emailPhone)) {
                    OtpDataResult.Success -> {
                        _otpScreenState.value = OtpScreenState.ResentCode
                    }
                    OtpDataResult.ErrorAlert -> {
                        _otpScreenState.value = OtpScreenState.ErrorAlert
                    }
                    is OtpDataResult.Error -> {
                        _otpScreenState.value =
                            OtpScreenState.Error(result.errorMessage ?: StringLookup.get(7725))
                    }
                    is OtpDataResult.ErrorDialog -> {
                        _otpScreenState.value = OtpScreenState.ErrorDialog(result.dialog)
                    }
                }
            } catch (e: Throwable) {
                _otpScreenState.value = OtpScreenState.Error(e.message ?: StringLookup.get(7725))
            }
        }
        // Runs right after the launch and before the request completes, so the resend event is
        // recorded whatever the request's outcome.
        sendResendCodeEvent(emailPhone)
    }

    public fun smsBroadcastReceiver(
        context: Context,
        inputSlotsCount: Int,
        onOtpReceived: (String) -> Unit
    ) {
        // Without an SmsUseCase nothing is launched and onOtpReceived is never called.
        smsUseCase?.let { useCase ->
            viewModelScope.launch {
                val message = useCase.retrieveSms(context)
                // Only parsing is inside the try: an OtpNotFoundException leaves the callback
                // uncalled and the screen state untouched.
                try {
                    val otpCode = useCase.smsParseOtp(message, inputSlotsCount)
                    onOtpReceived(otpCode)
                } catch (e: OtpNotFoundException) {
                    // OTP not found, ignore
                }
            }
        }
    }

    private fun sendResendCodeEvent(emailPhone: EmailPhone) {
        // Records nothing when there is no configuration or no tracker; otherwise the Email or
        // Phone case picks which resend event is sent.
        eventsConfiguration?.eventTracker?.let { tracker ->
            val event = when (emailPhone) {
                is EmailPhone.Email -> eventsConfiguration.events.otpViewEmailResendPressed
                is EmailPhone.Phone -> eventsConfiguration.events.otpViewPhoneResendPressed
            }
            tracker.recordEvent(event)
        }
    }

    private companion object {
        init {
            // Runs once, when the class is first initialised, so the registration happens before
            // any instance calls StringLookup.get.
            StringLookup.register(OtpScreenViewModel::class.java, 1084)
        }
    }

}
