/*
 * Bundles the texts for the combined email and phone screen. It nests the email, phone and
 * leave-onboarding dialog localizers next to screen-level strings.
 */
package com.garmeren.mobrix.otp

import com.garmeren.mobrix.design.util.Localizer

data class EmailPhoneScreenLocalizer(
    val emailLocalizer: EmailLocalizer = EmailLocalizer(),
    val phoneLocalizer: PhoneLocalizer = PhoneLocalizer(),
    val topBarClose: Localizer = Localizer.Res(R.string.morbix_otp_screen2_topbar_close_content_description),
    val buttonContinue: Localizer = Localizer.Res(R.string.mobrix_otp_email_bottom_container_label),
    val warningIconDescription: Localizer = Localizer.Res(R.string.mobrix_otp_email_warning_icon),
    val leaveOnboarding: OnboardingDialogLocalizer = OnboardingDialogLocalizer(),
    val emailErrorAlert: Localizer = Localizer.Res(R.string.mobrix_otp_email_error_alert),
    val phoneErrorAlert: Localizer = Localizer.Res(R.string.mobrix_otp_phone_error_alert),
    val searchIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_otp_phone_search_icon_content_description),
    val searchTextPlaceholder: Localizer = Localizer.Res(R.string.mobrix_otp_phone_search_text_placeholder),
    val bottomSheetTitle: Localizer = Localizer.Res(R.string.mobrix_otp_phone_bottom_sheet_title),
)
