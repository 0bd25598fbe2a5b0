/*
 * Wraps the single verified flag from an OTP check.
 */
package com.garmeren.mobrix.onboardingData.domain

data class OtpVerifyResultData(val verified: Boolean)
