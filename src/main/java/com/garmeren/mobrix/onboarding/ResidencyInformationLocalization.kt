/*
 * Holds every text label for the residency information onboarding screen as Localizer values that
 * default to string resources. The screen reads its top bar, buttons, headline, widget title and
 * select-input labels from one instance, and callers can override individual entries.
 */
package com.garmeren.mobrix.onboarding

import com.garmeren.mobrix.design.util.Localizer

/**
 * The continue and cancel defaults point at the same resources used by
 * ProfessionalInformationLocalization, and the birth city label uses the shared selectInput_city
 * key, so editing those strings changes them on both screens unless a caller overrides the field
 * here.
 */
data class ResidencyInformationLocalization(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_residencyInformation_topBar_title),
    val continueButton: Localizer = Localizer.Res(R.string.mobrix_onboarding_continue),
    val cancelButton: Localizer = Localizer.Res(R.string.mobrix_onboarding_cancel),
    val headlineTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_residencyInformation_headline_title),
    val headlineCaption: Localizer = Localizer.Res(R.string.mobrix_onboarding_residencyInformation_headline_caption),
    val widgetTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_residencyInformation_widget_title),
    val selectInputBirthDay: Localizer = Localizer.Res(R.string.mobrix_onboarding_residencyInformation_selectInput_birthDay),
    val selectInputBirthPlace: Localizer = Localizer.Res(R.string.mobrix_onboarding_residencyInformation_selectInput_birthPlace),
    val selectInputBirthCity: Localizer = Localizer.Res(R.string.mobrix_onboarding_selectInput_city),
    val selectInputCitizenship: Localizer = Localizer.Res(R.string.mobrix_onboarding_residencyInformation_selectInput_citizenship),
    val selectInputLanguage: Localizer = Localizer.Res(R.string.mobrix_onboarding_residencyInformation_selectInput_language),
)
