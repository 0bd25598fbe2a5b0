/*
 * Sends and verifies one-time passwords. Both calls wrap their outcome in Kotlin's Result, so
 * callers read success or failure from the returned value.
 */
package com.garmeren.mobrix.onboardingData.repos

import com.garmeren.mobrix.onboardingData.domain.OtpSendResultData
import com.garmeren.mobrix.onboardingData.domain.OtpVerifyResultData
import com.garmeren.mobrix.onboardingData.domain.VerifyOtpRequest

interface OtpRepository {
    suspend fun getVerifyOtpData(otp: VerifyOtpRequest): Result<OtpVerifyResultData>
    suspend fun postSendOtpData(customerId: String): Result<OtpSendResultData>
}
