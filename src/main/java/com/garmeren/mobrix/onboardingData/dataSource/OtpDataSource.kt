/*
 * Declares suspend calls to send an OTP for a customer and to verify one. Both wrap their answers
 * in Result, so callers read failures from the returned value.
 */
package com.garmeren.mobrix.onboardingData.dataSource

import com.garmeren.mobrix.onboardingData.domain.OtpSendResultData
import com.garmeren.mobrix.onboardingData.domain.OtpVerifyResultData
import com.garmeren.mobrix.onboardingData.domain.VerifyOtpRequest

interface OtpDataSource {

    suspend fun sendOtpData(customerId: String): Result<OtpSendResultData>

    suspend fun verifyOtpData(otp: VerifyOtpRequest): Result<OtpVerifyResultData>

}
