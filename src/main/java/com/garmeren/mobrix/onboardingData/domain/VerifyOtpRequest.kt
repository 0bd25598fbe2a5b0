/*
 * Carries an otp string as the only field of a request value.
 */
package com.garmeren.mobrix.onboardingData.domain

data class VerifyOtpRequest(
    val otp: String,
)
