/*
 * Holds the OTP success screen's five texts, each defaulting to a string resource, so callers
 * override only the texts they need.
 */
package com.garmeren.mobrix.otp

import com.garmeren.mobrix.design.util.Localizer

/**
 * Being a data class, copy() can swap one text while the others keep their resource defaults.
 */
data class SuccessScreenLocalizer(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_otp_success_navigation_title),
    val topBarClose: Localizer = Localizer.Res(R.string.morbix_otp_screen2_topbar_close_content_description),
    val successTitle: Localizer = Localizer.Res(R.string.mobrix_otp_success_headline_title),
    val successDescription: Localizer = Localizer.Res(R.string.mobrix_otp_success_headline_description),
    val buttonContinue: Localizer = Localizer.Res(R.string.mobrix_otp_success_bottom_container_label),
)
