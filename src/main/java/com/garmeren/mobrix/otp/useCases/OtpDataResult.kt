/*
 * Outcomes of an OTP call: success, error with optional message, alert, or a dialog composable
 * that receives a callback.
 */
package com.garmeren.mobrix.otp.useCases

import androidx.compose.runtime.Composable

sealed class OtpDataResult {
    data object Success : OtpDataResult()
    data class Error(val errorMessage: String? = null) : OtpDataResult()
    data object ErrorAlert: OtpDataResult()
    data class ErrorDialog(val dialog: @Composable ( () -> Unit ) -> Unit ): OtpDataResult()
}
