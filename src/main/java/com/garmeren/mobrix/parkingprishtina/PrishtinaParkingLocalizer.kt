/*
 * Collects the text holders for each parking screen into one value; each holder defaults to a new
 * instance, so callers can replace only the screens they need.
 */
package com.garmeren.mobrix.parkingPrishtina

data class PrishtinaParkingLocalizer(
    val prishtinaParkingScreen: PrishtinaParkingScreenLocalizer = PrishtinaParkingScreenLocalizer(),
    val parkingZoneScreen: ParkingZoneScreenLocalizer = ParkingZoneScreenLocalizer(),
    val parkingPaymentSummaryScreen: ParkingPaymentScreenLocalizier =
        ParkingPaymentScreenLocalizier(),
    val parkingPaymentResponseScreen: ParkingResponseScreenLocalization = ParkingResponseScreenLocalization(),
    val parkingTemplateScreenLocalization: ParkingTemplateScreenLocalization = ParkingTemplateScreenLocalization(),
)
