/*
 * Bundles the heading, body text and close-button label for a successful PIN change. Each field
 * defaults to a string resource and can be replaced per instance.
 */
package com.garmeren.mobrix.pin.ui.localization

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pin.ui.R

data class PinChangeSuccessLocalization(
        val successHeadingChange: Localizer = Localizer.Res(R.string.mobrix_pin_change_success_heading),
        val successTextChange: Localizer = Localizer.Res(R.string.mobrix_pin_change_success_text),
        val closeButton: Localizer = Localizer.Res(R.string.mobrix_pin_change_success_close_button),
)
