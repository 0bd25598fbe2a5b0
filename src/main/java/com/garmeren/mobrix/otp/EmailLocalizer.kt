/*
 * Holds the email step's texts, each a Localizer defaulting to an app string resource.
 */
package com.garmeren.mobrix.otp

import com.garmeren.mobrix.design.util.Localizer

/**
 * Every field has a default, so callers can override single texts and keep the rest.
 */
data class EmailLocalizer(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_otp_email_navigation_title),
    val label: Localizer = Localizer.Res(R.string.mobrix_otp_email_text_input_label),
    val textLabel: Localizer = Localizer.Res(R.string.mobrix_otp_email_running_caption_text),
    val incorrectFormat: Localizer = Localizer.Res(R.string.mobrix_otp_email_text_input_error),
)
