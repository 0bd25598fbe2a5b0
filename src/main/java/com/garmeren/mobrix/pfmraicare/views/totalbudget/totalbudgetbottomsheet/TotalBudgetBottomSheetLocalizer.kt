/*
 * Holds the localized text for the total-budget bottom sheet. Each field defaults to a string
 * resource, so a caller can replace single entries with named arguments or copy. The overline and
 * caption feed the headline group, and each boldCaptions entry marks matching caption text as
 * bold.
 */
package com.garmeren.mobrix.pfmraicare.views.totalbudget.totalbudgetbottomsheet

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

data class TotalBudgetBottomSheetLocalizer(
    val overline: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_headline_group_overline),
    val caption: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_headline_group_caption),
    val boldCaptions: List<Localizer> =
        listOf(
            Localizer.Res(R.string.morbix_pfmraicare_headline_group_caption_bold1_description),
            Localizer.Res(R.string.morbix_pfmraicare_headline_group_caption_bold2_description),
            Localizer.Res(R.string.morbix_pfmraicare_headline_group_caption_bold3_description)
        ),
    val buttonLabel: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_total_budget_bottom_sheet_button_label)
)
