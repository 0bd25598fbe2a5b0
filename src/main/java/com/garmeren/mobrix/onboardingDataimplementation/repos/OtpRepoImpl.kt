/*
 * Delegates sending and verifying one-time passwords to NetworkOtpImpl. Sending is keyed by
 * customerId and verification by a VerifyOtpRequest.
 */
package com.garmeren.mobrix.onboardingDataimplementation.repos

import com.garmeren.mobrix.onboardingData.domain.OtpSendResultData
import com.garmeren.mobrix.onboardingData.domain.OtpVerifyResultData
import com.garmeren.mobrix.onboardingData.domain.VerifyOtpRequest
import com.garmeren.mobrix.onboardingData.repos.OtpRepository
import com.garmeren.mobrix.onboardingDataimplementation.dataSource.NetworkOtpImpl

internal class OtpRepoImpl(
    private val networkData: NetworkOtpImpl
) : OtpRepository {
    /**
     * The Result from the data source is returned unchanged, so its success or failure reaches
     * callers just as the data source built it.
     */
    override suspend fun postSendOtpData(customerId: String): Result<OtpSendResultData> {
        return networkData.sendOtpData(customerId)
    }

    override suspend fun getVerifyOtpData(otp: VerifyOtpRequest): Result<OtpVerifyResultData> {
        return networkData.verifyOtpData(otp)
    }
}
