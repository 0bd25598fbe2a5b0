package com.garmeren.mobrix.otp

import com.garmeren.mobrix.design.util.Localizer

/**
 * Parameters for the OTP error dialog
 *
 * @property errorDialogPrimaryButton label for the primary button
 * @property errorDialogSecondaryButton label for the secondary text button
 * @property errorDialogIconDescription description for the icon used for the error dialog
 */
data class ErrorDialogLocalizer(
    val errorDialogTitle: Localizer = Localizer.Res(R.string.mobrix_otp_email_dialog_title),
    val errorDialogCaption: Localizer = Localizer.Res(R.string.mobrix_otp_email_dialog_caption_text),
    val errorDialogPrimaryButton: Localizer = Localizer.Res(R.string.mobrix_otp_dialog_button_primary_text),
    val errorDialogSecondaryButton: Localizer = Localizer.Res(R.string.mobrix_otp_dialog_button_secondary_text),
    val errorDialogIconDescription: Localizer = Localizer.Res(R.string.mobrix_otp_dialog_icon_description),
)
