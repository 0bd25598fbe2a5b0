/*
 * Reports whether an OTP was sent, along with an integer expiresIn value.
 */
package com.garmeren.mobrix.onboardingData.domain

data class OtpSendResultData(val sent: Boolean, val expiresIn: Int)
