/*
 * Holds four localized texts for phone-number entry, each defaulting to a string resource; callers
 * replace any one by name or with copy.
 */
package com.garmeren.mobrix.otp

import com.garmeren.mobrix.design.util.Localizer

data class PhoneLocalizer(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_otp_phone_navigation_title),
    val label: Localizer = Localizer.Res(R.string.mobrix_otp_phone_text_input_label),
    val textLabel: Localizer = Localizer.Res(R.string.mobrix_otp_phone_running_caption_text),
    val incorrectFormat: Localizer = Localizer.Res(R.string.mobrix_otp_phone_text_input_error)
)
