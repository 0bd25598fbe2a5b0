/*
 * Holds the texts for a parking templates screen: title, search, icon descriptions, back action
 * and an error message with its caption, each defaulting to a Localizer.Res built from a string
 * resource id.
 */
package com.garmeren.mobrix.parkingPrishtina

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.parkingprishtina.R

/**
 * All fields have defaults, so constructing it with no arguments gives the standard set;
 * errorCaption uses the same resource as notSuccessCaptionText on the payment result screen, so
 * editing that string changes both screens.
 */
data class ParkingTemplateScreenLocalization(
    val templateTitle: Localizer = Localizer.Res(R.string.mobrix_prishtinaParking_templates_title),
    val searchTemplate: Localizer = Localizer.Res(R.string.mobrix_prishtinaParking_template_search_template),
    val parkingIconText: Localizer = Localizer.Res(R.string.mobrix_prishtinaParking_template_parking_icon_desc),
    val goRightIconText: Localizer = Localizer.Res(R.string.mobrix_prishtinaParking_template_goRight_icon_desc),
    val voiceIcon: Localizer = Localizer.Res(R.string.mobrix_prishtinaParking_template_voice_icon_desc),
    val searchInput: Localizer = Localizer.Res(R.string.search_description),
    val backDescription: Localizer = Localizer.Res(R.string.back_description),
    val errorMsg: Localizer = Localizer.Res(R.string.mobrix_prishtinaParking_template_error_msg),
    val errorCaption: Localizer =
        Localizer.Res(R.string.payment_response_caption_not_successfully_text),
)
