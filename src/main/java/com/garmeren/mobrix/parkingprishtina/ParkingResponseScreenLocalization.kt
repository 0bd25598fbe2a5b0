/*
 * Holds the texts a payment result screen shows, each defaulting to a Localizer.Res built from a
 * string resource id, so both the success and the failure outcome have a message and a caption
 * ready.
 */
package com.garmeren.mobrix.parkingPrishtina

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.parkingprishtina.R

/**
 * Every field has a default, so calling the constructor with no arguments gives the full
 * resource-backed set, while a caller can pass, or copy() with, any single value to replace just
 * that text.
 */
data class ParkingResponseScreenLocalization(
    val paymentResponseBarTitle: Localizer = Localizer.Res(R.string.payment_response_title_bar),
    val primaryButtonText: Localizer = Localizer.Res(R.string.payment_response_primary_button_text),
    val secondaryButtonText: Localizer = Localizer.Res(R.string.payment_response_secondary_button_text),
    val successfullyMessageText: Localizer = Localizer.Res(R.string.payment_response_successfully_text),
    val successCaptionText: Localizer = Localizer.Res(R.string.payment_response_caption_successfully_text),
    val notSuccessfullyMessageText: Localizer =
        Localizer.Res(R.string.payment_response_not_successfully_text),
    val notSuccessCaptionText: Localizer =
        Localizer.Res(R.string.payment_response_caption_not_successfully_text),
    val successFeedbackDescription: Localizer =
        Localizer.Res(R.string.success_description),
    val goToTemplates: Localizer = Localizer.Res(R.string.mobrix_prishtinaParking_response_go_to_template),
)
