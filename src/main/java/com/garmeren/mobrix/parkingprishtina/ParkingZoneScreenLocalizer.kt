/*
 * Groups the texts of the parking zone screen as Localizer values, each defaulting to a string
 * resource from this module's R class. Because every parameter has a default, a caller can build
 * the class with no arguments and replace only the texts it needs through named arguments.
 */
package com.garmeren.mobrix.parkingPrishtina

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.parkingprishtina.R

/**
 * As a data class, copy can swap any one of the fifteen entries, such as nextButtonText, while
 * every other entry keeps its default resource.
 */
data class ParkingZoneScreenLocalizer(
    val firstZoneName: Localizer = Localizer.Res(R.string.mobrix_prishtina_parking_first_zone_name),
    val secondZoneName: Localizer = Localizer.Res(R.string.mobrix_prishtina_parking_second_zone_name),
    val selectInputZoneText: Localizer = Localizer.Res(R.string.mobrix_select_input_zone_text),
    val cancelButtonText: Localizer = Localizer.Res(R.string.cancel_text_button),
    val carPlateLabel: Localizer = Localizer.Res(R.string.mobrix_car_plate_label),
    val widgetTitleZoneScreen: Localizer = Localizer.Res(R.string.prishtina_parking_txt),
    val zoneScreenBarTitleScreen: Localizer = Localizer.Res(R.string.mobrix_bar_title_screen),
    val nextButtonText: Localizer = Localizer.Res(R.string.mobrix_prishtina_next_button),
    val carPlatePlaceHolder: Localizer = Localizer.Res(R.string.car_plate_placeholder),
    val notSuccessfullyMessageText: Localizer = Localizer.Res(R.string.payment_response_not_successfully_text),
    val notSuccessCaptionText: Localizer = Localizer.Res(R.string.payment_response_caption_not_successfully_text),
    val backDescription: Localizer = Localizer.Res(R.string.back_description),
    val editDescription: Localizer = Localizer.Res(R.string.edit_description),
    val parkingCost: Localizer = Localizer.Res(R.string.mobrix_prishtina_parking_cost_label),
    val parkingTimeframe: Localizer = Localizer.Res(R.string.mobrix_prishtina_parking_time_label),

    )
