/*
 * Holds the heading, body text and general error text for a failed PIN change, each a Localizer
 * defaulting to this module's string resources.
 */
package com.garmeren.mobrix.pin.ui.localization

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pin.ui.R

data class PinChangeErrorLocalization(
        val errorHeadingChange: Localizer = Localizer.Res(R.string.mobrix_pin_change_error_heading_change),
        val errorTextChange: Localizer = Localizer.Res(R.string.mobrix_pin_change_error_text_change),
        val changeError: Localizer = Localizer.Res(R.string.mobrix_pin_change_error),
)
