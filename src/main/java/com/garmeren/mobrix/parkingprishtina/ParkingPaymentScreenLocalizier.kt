/*
 * Groups the labels, titles and messages for the parking payment screen into one value; each entry
 * defaults to a Localizer.Res that points at a string resource, so it stores a resource reference
 * rather than finished text.
 */
package com.garmeren.mobrix.parkingPrishtina

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.parkingprishtina.R

/**
 * Every parameter has a default, so a caller can pass only the entries it wants to change by name,
 * or derive a variant with the generated copy. Equality also compares all the entries, so two
 * instances built with the same resource ids are equal.
 */
data class ParkingPaymentScreenLocalizier(

    val summaryBarTitle: Localizer = Localizer.Res(R.string.mobrix_parking_summary_bar_title),
    val confirmPaymentText: Localizer = Localizer.Res(R.string.mobrix_confirm_payment_button_text),
    val reviewButtonText: Localizer = Localizer.Res(R.string.review_button_text),

    // Parking overview widget
    val overviewWidgetTitle: Localizer = Localizer.Res(R.string.mobrix_widget_parking_overview_title),

    val paymentTypeText: Localizer = Localizer.Res(R.string.payment_type_listCell_name),

    val txtPaymentTypeInitializer: Localizer = Localizer.Res(R.string.prishtina_parking_txt),

    // Car plate related strings
    val carPlateText: Localizer = Localizer.Res(R.string.mobrix_car_plate_label),

    val zoneText: Localizer = Localizer.Res(R.string.zone_listCell_name),
    val startTimeText: Localizer = Localizer.Res(R.string.start_time_listCell_text),
    val endTimeText: Localizer = Localizer.Res(R.string.end_time_listCell_text),
    val amountText: Localizer = Localizer.Res(R.string.amount_listCell_name),
    val durationText: Localizer = Localizer.Res(R.string.duration_listCell_text),
    val dialogTitleText: Localizer = Localizer.Res(R.string.dialog_title_text),
    val messageTitleText: Localizer = Localizer.Res(R.string.dialog_title_text),
    val leaveButtonText: Localizer = Localizer.Res(R.string.leave_text_button),
    val cancelButtonText: Localizer = Localizer.Res(R.string.cancel_text_button),
    val notSuccessfullyMessageText: Localizer = Localizer.Res(R.string.payment_response_not_successfully_text),
    val notSuccessCaptionText: Localizer = Localizer.Res(R.string.payment_response_caption_not_successfully_text),

    val backDescription: Localizer = Localizer.Res(R.string.back_description),

    )
