/*
 * Gathers the texts for a failed PIN creation: a heading and body, three further error messages,
 * and labels for the close and retry buttons.
 */
package com.garmeren.mobrix.pin.ui.localization

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pin.ui.R

/**
 * Because this is a data class, a caller can replace single texts through the constructor or
 * copy(), and the other fields keep their string-resource defaults.
 */
data class PinCreationErrorLocalization(
        val errorHeading: Localizer = Localizer.Res(R.string.mobrix_pin_create_error_heading),
        val errorText: Localizer = Localizer.Res(R.string.mobrix_pin_create_error_text),
        val createPinStrengthErrorsSequenceRepeated: Localizer = Localizer.Res(R.string.mobrix_pin_create_error_pin_strength_errors_sequence_repeated),
        val createErrorPinSameAsOld: Localizer = Localizer.Res(R.string.mobrix_pin_create_error_pin_same_as_old),
        val createPinStrengthErrorsGeneral: Localizer = Localizer.Res(R.string.mobrix_pin_create_error_pin_strength_errors_general),
        val closeButton: Localizer = Localizer.Res(R.string.mobrix_pin_create_error_close_button),
        val retryButton: Localizer = Localizer.Res(R.string.mobrix_pin_create_error_retry),
)
