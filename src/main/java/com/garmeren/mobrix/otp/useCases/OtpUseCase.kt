/*
 * Contract for requesting and checking one-time codes for an e-mail or phone, plus the running
 * caption shown for it.
 */
package com.garmeren.mobrix.otp.useCases

import com.garmeren.mobrix.otp.emailscreen.EmailPhone

import org.json.JSONException

interface OtpUseCase {

    @Throws(JSONException::class)
    suspend fun requestOtp(emailPhone: EmailPhone): OtpDataResult

    suspend fun validateOtpCode(emailPhone: EmailPhone, otp: String): OtpDataResult

    fun getRunningCaption(emailPhone: EmailPhone): CustomRunningCaption
}
