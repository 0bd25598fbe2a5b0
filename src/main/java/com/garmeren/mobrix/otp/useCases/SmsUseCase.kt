package com.garmeren.mobrix.otp.useCases

import android.content.Context

import androidx.compose.runtime.Composable

import com.garmeren.mobrix.otp.sms.OtpParserImpl

/**
 * UseCase that is needed to retrieve SMS
 * Parameters:
 *  - (SMS) permission validator
 */
interface SmsUseCase {

    /**
     * Requests the SMS permissions
     * ends with callBack function onPermissionsGranted, to invoke SMS auto filling
     **/
    @Composable
    fun RequestSmsPermissions(
        onPermissionsGranted: () -> Unit
    )

    /**
     * Retrieves an incoming SMS.
     */
    suspend fun retrieveSms(context: Context): String

    /**
     * Parses the OTP of the given length out of raw SMS text.
     */
    fun smsParseOtp(message: String, otpLength: Int): String =
        OtpParserImpl(otpLength).parse(message).value
}
