/*
 * Holds the localized texts of the Prishtina parking screen. Each property is a Localizer that
 * points at a string resource, so a screen reads its title, button label, payment failure messages
 * and accessibility descriptions from one value.
 */
package com.garmeren.mobrix.parkingPrishtina

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.parkingprishtina.R

/**
 * Every property has a default, so callers override single texts through the constructor or
 * copy().
 */
data class PrishtinaParkingScreenLocalizer(
    val headerNavTitle: Localizer = Localizer.Res(R.string.prishtina_parking_txt),
    val activeParkingScreen: Localizer = Localizer.Res(R.string.active_parking_screen_title),
    val primaryButtonText: Localizer = Localizer.Res(R.string.mobrix_prishtinaParking_active_parking_new_parking),
    val notSuccessfullyMessageText: Localizer = Localizer.Res(R.string.payment_response_not_successfully_text),
    val notSuccessCaptionText: Localizer = Localizer.Res(R.string.payment_response_caption_not_successfully_text),
    val menuContentDescription: Localizer = Localizer.Res(R.string.burger_menu),
    val searchIconDescription: Localizer = Localizer.Res(R.string.search_description)

) {

}
