package com.garmeren.mobrix.otp

import com.garmeren.mobrix.design.util.Localizer

/**
 * Parameters for leave onboarding dialog
 *
 * @property leaveDialogTitle heading of the dialog
 * @property leaveDialogCaption dialog message
 * @property leaveDialogPrimaryButton label for the primary button
 * @property leaveDialogSecondaryButton label for the secondary text button
 * @property leaveDialogIconDescription description for the icon used for the leave dialog
 */
data class OnboardingDialogLocalizer(
    val leaveDialogTitle: Localizer = Localizer.Res(R.string.mobrix_otp_leave_onboarding_title),
    val leaveDialogCaption: Localizer = Localizer.Res(R.string.mobrix_otp_leave_onboarding_description),
    val leaveDialogPrimaryButton: Localizer = Localizer.Res(R.string.mobrix_otp_leave_onboarding_primary_text),
    val leaveDialogSecondaryButton: Localizer = Localizer.Res(R.string.mobrix_otp_leave_onboarding_secondary_text),
    val leaveDialogIconDescription: Localizer = Localizer.Res(R.string.mobrix_otp_leave_onboarding_icon_description)
)
