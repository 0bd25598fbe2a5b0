package com.garmeren.mobrix.otp

/**
 * Otp module's localizer object, contains localisers for each screen
 *
 * @property emailPhoneScreen localizer object for EmailPhoneScreen
 * @property otpScreen localizer object for OtpScreen
 * @property successScreen localizer object for SuccessScreen
 */
data class OtpLocalizer(
    val emailPhoneScreen: EmailPhoneScreenLocalizer = EmailPhoneScreenLocalizer(),
    val otpScreen: OtpScreenLocalizer = OtpScreenLocalizer(),
    val successScreen: SuccessScreenLocalizer = SuccessScreenLocalizer(),
)
