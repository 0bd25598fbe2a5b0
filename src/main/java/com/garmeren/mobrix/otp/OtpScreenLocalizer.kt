/*
 * Groups the localized texts for a verification-code screen, each defaulting to a Localizer.Res
 * over a string resource, plus nested localizers for an error dialog and a leave-onboarding
 * dialog. As a data class whose parameters all have defaults, it can be built with no arguments,
 * and single texts can be overridden by name or through copy. Two instances are equal when all
 * their Localizer values are equal.
 */
package com.garmeren.mobrix.otp

import com.garmeren.mobrix.design.util.Localizer

data class OtpScreenLocalizer(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_otp_email_verification_code_navigation_title),
    val topBarClose: Localizer = Localizer.Res(R.string.morbix_otp_screen2_topbar_close_content_description),
    val emailVerificationSent: Localizer = Localizer.Res(R.string.mobrix_otp_email_verification_code_running_caption_link),
    val phoneVerificationSent: Localizer = Localizer.Res(R.string.mobrix_otp_phone_verification_code_running_caption_link),
    val changeEmailPhone: Localizer = Localizer.Res(R.string.mobrix_otp_email_verification_code_running_caption_change_email),
    val resendCodeCountdown: Localizer = Localizer.Res(R.string.mobrix_otp_email_verification_code_countdown_text),
    val codeNotReceived: Localizer = Localizer.Res(R.string.mobrix_otp_email_verification_code_core_text),
    val resendCode: Localizer = Localizer.Res(R.string.mobrix_otp_email_verification_code_container_label_text),
    val codeChecked: Localizer = Localizer.Res(R.string.mobrix_otp_email_verification_code_label_text),
    val errorDialog: ErrorDialogLocalizer = ErrorDialogLocalizer(),
    val leaveOnboarding: OnboardingDialogLocalizer = OnboardingDialogLocalizer(),


    val emailRequestCodeAlert: Localizer = Localizer.Res(R.string.mobrix_otp_email_request_code_alert),
    val phoneRequestCodeAlert: Localizer = Localizer.Res(R.string.mobrix_otp_phone_request_code_alert),
    val emailRequestCodeErrorAlert: Localizer = Localizer.Res(R.string.mobrix_otp_email_request_code_error_alert),
    val phoneRequestCodeErrorAlert: Localizer = Localizer.Res(R.string.mobrix_otp_phone_request_code_error_alert)
)
