/*
 * Groups the text of the emergency cash view into one value object. Each property is a Localizer
 * that defaults to a string resource, and the bottom sheet's text sits in a nested localizer of
 * its own. Callers can replace single texts with named arguments or copy() and keep the other
 * defaults.
 */
package com.garmeren.mobrix.pfmraicare.views.emergencycash

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * Every parameter has a default, so calling the constructor with no arguments gives the full
 * default text set. The status texts good, inDanger, notPrepared and safe each have a matching
 * Label property, while excellent and fullReserve have none.
 */
data class EmergencyCashLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_title),
    val showMore: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_show_more),
    val showLess: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_show_less),
    val info: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_info),
    val bottomLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_label),
    val missingAmount: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_missing_amount),
    val good: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_good),
    val inDanger: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_in_danger),
    val notPrepared: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_not_prepared),
    val safe: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_safe),
    val excellent: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_excellent),
    val goodLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_good_label),
    val safeLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_safe_label),
    val dangerLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_danger_label),
    val notPreparedLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_not_prepared_label),
    val fullReserve: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_full_reserve),
    val bottomSheetLocalizer: EmergencyCashBottomSheetLocalizer = EmergencyCashBottomSheetLocalizer()
)
