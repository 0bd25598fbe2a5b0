/*
 * Bundles the heading, body text and close-button label for a successful PIN creation, each a
 * Localizer defaulting to a string resource.
 */
package com.garmeren.mobrix.pin.ui.localization

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pin.ui.R

data class PinCreationSuccessLocalization(
        val successHeading: Localizer = Localizer.Res(R.string.mobrix_pin_create_success_heading),
        val successText: Localizer = Localizer.Res(R.string.mobrix_pin_create_success_text),
        val closeButton: Localizer = Localizer.Res(R.string.mobrix_pin_create_success_close_button),
)
