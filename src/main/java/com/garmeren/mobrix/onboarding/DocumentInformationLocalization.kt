/*
 * Bundles every text for the onboarding document information form as Localizer values, each
 * defaulting to a Localizer.Res string resource. The texts fall into top bar and continue button,
 * form headline, field labels and placeholders, and error dialog groups. A caller can replace any
 * single text with a named argument and keep the remaining defaults.
 */
package com.garmeren.mobrix.onboarding

import com.garmeren.mobrix.design.util.Localizer

/**
 * As a data class with a default for every field, it can be built with no arguments, and copy
 * swaps chosen texts while keeping the rest. The three error dialog defaults use the same resource
 * ids as ErrorDialogLocalization, so both show identical texts unless overridden.
 */
public data class DocumentInformationLocalization(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_documentInfo_topBar_title),
    val continueButton: Localizer = Localizer.Res(R.string.mobrix_onboarding_continue),

    val headlineTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_documentInfo_headline_title),
    val headlineCaption: Localizer = Localizer.Res(R.string.mobrix_onboarding_documentInfo_headline_caption),
    val widgetTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_documentInfo_widget_title),
    val selectInputDocType: Localizer = Localizer.Res(R.string.mobrix_onboarding_documentInfo_selectInput_docType),
    val textInputDocumentNumber: Localizer = Localizer.Res(R.string.mobrix_onboarding_documentInfo_textInput_docNumber),
    val documentNumberPlaceHolder: Localizer = Localizer.Res(R.string.mobrix_onboarding_documentInfo_textInput_docNumber_placeholder),
    val selectInputDateOfIssue: Localizer = Localizer.Res(R.string.mobrix_onboarding_documentInfo_selectInput_issueDate),
    val selectInputCountryIssue: Localizer = Localizer.Res(R.string.mobrix_onboarding_documentInfo_selectInput_issueCountry),
    val selectInputExpireDate: Localizer = Localizer.Res(R.string.mobrix_onboarding_documentInfo_selectInput_expireDate),
    val selectInputDocUpload: Localizer = Localizer.Res(R.string.mobrix_onboarding_documentInfo_selectInput_docUpload),
    val docUploadPlaceHolder: Localizer = Localizer.Res(R.string.mobrix_onboarding_documentInfo_selectInput_docUpload_placeHolder),

    //ErrorDialog
    val dialogTitle: Localizer = Localizer.Res(R.string.mobrix_onboarding_errorDialog_title),
    val dialogCaption: Localizer = Localizer.Res(R.string.mobrix_onboarding_errorDialog_caption),
    val dialogDismiss: Localizer = Localizer.Res(R.string.mobrix_onboarding_errorDialog_dismiss_button),

    )
