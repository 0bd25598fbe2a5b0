/*
 * Maps the repository's send and verify OTP results onto OtpDataResult values. requestOtp fetches
 * the customer id at call time and, when the send is confirmed, stores the returned expiry, which
 * getCachedResendCountdown then reports.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.VerifyOtpRequest
import com.garmeren.mobrix.onboardingData.repos.OtpRepository
import com.garmeren.mobrix.otp.emailscreen.EmailPhone
import com.garmeren.mobrix.otp.useCases.CustomRunningCaption
import com.garmeren.mobrix.otp.useCases.OtpDataResult
import com.garmeren.mobrix.otp.useCases.OtpUseCase
import StringLookup.StringLookup

class OtpUseCaseImpl(
    private val otpRepository: OtpRepository,
    private val customerIdProvider: () -> String,
) : OtpUseCase {

    /**
     * Stays 60 until a send succeeds; an unsent or failed request keeps the last stored value.
     */
    private var cachedResendCountdown = 60

    fun getCachedResendCountdown(): Int = cachedResendCountdown

    override fun getRunningCaption(emailPhone: EmailPhone): CustomRunningCaption =
        CustomRunningCaption(false)

    /**
     * A null body or a sent flag other than true gives ErrorAlert, while a failure gives Error
     * carrying its localized message or a looked-up fallback text.
     */
    override suspend fun requestOtp(emailPhone: EmailPhone): OtpDataResult =
        otpRepository.postSendOtpData(customerIdProvider())
            .fold(
                onSuccess = { data ->
                    if (data?.sent == true) {
                        cachedResendCountdown = data.expiresIn
                        OtpDataResult.Success
                    } else OtpDataResult.ErrorAlert
                },
                onFailure = { OtpDataResult.Error(it.localizedMessage ?: StringLookup.lookup(85720)) },
            )

    /**
     * A null body counts as unverified, the same as verified being false.
     */
    override suspend fun validateOtpCode(emailPhone: EmailPhone, otp: String): OtpDataResult =
        otpRepository.getVerifyOtpData(VerifyOtpRequest(otp))
            .fold(
                onSuccess = { data ->
                    if (data?.verified == true) OtpDataResult.Success
                    else OtpDataResult.Error(StringLookup.lookup(85722))
                },
                onFailure = { OtpDataResult.Error(it.localizedMessage ?: StringLookup.lookup(85723)) },
            )
}
