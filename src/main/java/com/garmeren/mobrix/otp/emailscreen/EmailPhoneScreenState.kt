/*
 * Enumerates the states of the email/phone entry screen: input validation, loading, several error
 * forms, and Complete, which carries the submitted EmailPhone.
 */
package com.garmeren.mobrix.otp.emailscreen

import androidx.compose.runtime.Composable

sealed class EmailPhoneScreenState {
    data object Init : EmailPhoneScreenState()
    data object Default : EmailPhoneScreenState()
    data object Loading : EmailPhoneScreenState()
    /**
     * Holds a composable for the UI to render; it is given an onApply callback for when the dialog
     * is confirmed.
     */
    data class ErrorDialog(val dialog: @Composable (onApply: () -> Unit) -> Unit) : EmailPhoneScreenState()
    data object ErrorAlert : EmailPhoneScreenState()
    data class Error(val error: String) : EmailPhoneScreenState()
    data object ErrorInvalidInput : EmailPhoneScreenState()
    data class Complete(val emailPhone: EmailPhone) : EmailPhoneScreenState()
    data object ValidInput : EmailPhoneScreenState()
}
