/*
 * Holds the OTP screen settings. The defaults give a six-digit numeric email code with a 60-second
 * resend countdown.
 */
package com.garmeren.mobrix.otp.otpscreen

data class OtpConfig(
    val inputType: InputType = InputType.EMAIL,
    val otpType: OtpType = OtpType.NUMERIC,
    val resendCountdown: Int = 60,
    val otpInputNumbers: Int = 6,
    val showSuccessScreen: Boolean = true,
    val onboardingFlow: Boolean = false,
    val flowProgress: Float = .6f
)
