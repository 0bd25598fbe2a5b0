/*
 * Holds every label on the residential address onboarding screen as a Localizer, with each
 * defaulting to a string resource. A caller can replace any single label through the constructor
 * or copy and keep the rest.
 */
package com.garmeren.mobrix.onboarding

import com.garmeren.mobrix.design.util.Localizer

/**
 * As a data class, equality and copy work field by field. Every default wraps a resource id in
 * Localizer.Res, so no text is resolved when an instance is built.
 */
data class ResidentialAddressLocalization(
    val continueButton: Localizer = Localizer.Res(R.string.mobrix_onboarding_continue),
    val cancelButton: Localizer = Localizer.Res(R.string.mobrix_onboarding_cancel),
    val headlineTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_residentialAddress_headline_title),
    val widgetTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_residentialAddress_widget_title),
    val selectInputCountry: Localizer = Localizer.Res(R.string.mobrix_onboarding_residentialAddress_selectInput_country),
    val selectInputCity: Localizer = Localizer.Res(R.string.mobrix_onboarding_selectInput_city),
    val selectInputVillage: Localizer = Localizer.Res(R.string.mobrix_onboarding_residentialAddress_selectInput_village),
    val selectInputNeighborhood: Localizer = Localizer.Res(R.string.mobrix_onboarding_residentialAddress_selectInput_neighborhood),
    val selectInputStreet: Localizer = Localizer.Res(R.string.mobrix_onboarding_residentialAddress_selectInput_street),
    val accordionTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_residentialAddress_accordion_title),
    val textTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_residentialAddress_text_title),
    val yesButton: Localizer = Localizer.Res(R.string.mobrix_onboarding_residentialAddress_button_yes),
    val noButton: Localizer = Localizer.Res(R.string.mobrix_onboarding_residentialAddress_button_no),
)
