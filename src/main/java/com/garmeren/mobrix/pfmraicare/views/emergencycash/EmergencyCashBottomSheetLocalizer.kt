/*
 * Groups the strings that a view reads as Localizer values, each defaulting to a Localizer.Res
 * that wraps one string resource, so a caller can swap any single entry for another Localizer.
 */
package com.garmeren.mobrix.pfmraicare.views.emergencycash

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * Being a data class, copy() can replace one entry and keep every other default, and equals
 * compares all properties, including both lists element by element. By default boldCaptions holds
 * five resources and boldCaptionTexts holds three, each in the listed order.
 */
data class EmergencyCashBottomSheetLocalizer(
    val overline: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_overline),
    val caption: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_caption),
    val boldCaptions: List<Localizer> = listOf(
        Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_caption_bold1),
        Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_caption_bold2),
        Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_caption_bold3),
        Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_caption_bold4),
        Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_caption_bold5),
    ),
    val subtitle: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_subtitle),
    val captionText: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_caption_text),
    val boldCaptionTexts: List<Localizer> = listOf(
        Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_caption_text_bold1),
        Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_caption_text_bold2),
        Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_caption_text_bold3),
    ),
    val iconDescription: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_icon_description),
    val buttonLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_emergency_cash_bottom_sheet_button_label),
)
