package com.garmeren.mobrix.onboarding

import com.garmeren.mobrix.design.util.Localizer

/**
 * Data class representing the localization strings for the FATCA confirmation screen.
 */
data class ConfirmationFactaLocalization(
    val navigationTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_facta_title),
    val headlineTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_facta_headline_title),
    val headlineCaption: Localizer = Localizer.Res(R.string.mobrix_onboarding_facta_headline_caption),
    val widgetTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_facta_widget_title),
    val listCellCitizenship: Localizer = Localizer.Res(R.string.mobrix_onboarding_facta_listCell_citizenship),
    val listCellContentDesc: Localizer = Localizer.Res(R.string.mobrix_onboarding_facta_listCell_contentDescription),
    val listCellIsPoliticallyExposed: Localizer = Localizer.Res(R.string.mobrix_onboarding_facta_listCell_politicallyExposed),
    val listCellIsAdult: Localizer = Localizer.Res(R.string.mobrix_onboarding_facta_listCell_isAdult),
    val listCellIsFacta: Localizer = Localizer.Res(R.string.mobrix_onboarding_facta_listCell_factaCheck),
)
