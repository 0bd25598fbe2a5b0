/*
 * Bundles the Localizer texts for a personal-information onboarding screen: titles, field labels,
 * placeholders, per-field error messages, a connection notice, and a PDF caption with positive and
 * negative status texts. Each property defaults to Localizer.Res wrapping a string resource id, so
 * a no-argument instance carries the full default set. Overriding one text needs only that named
 * argument, or copy on an existing instance.
 */
package com.garmeren.mobrix.onboarding

import com.garmeren.mobrix.design.util.Localizer

/**
 * R is not imported, so it resolves to R in this package. Being a data class, two instances are
 * equal when every Localizer is equal, and copy keeps all the texts it is not given. Property
 * names differ in prefix (text, txt or none).
 */
data class PersonalInformationLocalization(
    val topBarTitle: Localizer = Localizer.Res(R.string.top_bar_title_text),
    val headlineTitle: Localizer = Localizer.Res(R.string.headline_heading_personal_info),
    val textHeadlineCaption: Localizer = Localizer.Res(R.string.headline_caption_personal_info),
    val textFirstName: Localizer = Localizer.Res(R.string.first_name_input_personal_info),
    val textLastName: Localizer = Localizer.Res(R.string.last_name_input_personal_info),
    val textPersonalNumber: Localizer = Localizer.Res(R.string.personal_number_input_info),
    val buttonContinue: Localizer = Localizer.Res(R.string.mobrix_onboarding_continue),
    val textEmail: Localizer = Localizer.Res(R.string.email_label_txt),
    val textPhoneNumber: Localizer = Localizer.Res(R.string.phone_number_label_personal_info),
    val txtLastNameError: Localizer = Localizer.Res(R.string.last_name_error_message_personal_info),
    val txtFirstNameError: Localizer = Localizer.Res(R.string.first_name_error_message_personal_info),
    val txtEmailError: Localizer = Localizer.Res(R.string.email_error_msg_personal_info),
    val personalNumberError: Localizer = Localizer.Res(R.string.personal_number_error),
    val txtPhoneNumError: Localizer = Localizer.Res(R.string.phone_num_error_msg_personal_info),
    val checkConnection: Localizer = Localizer.Res(R.string.check_connection),
    val pdfCaption: Localizer = Localizer.Res(R.string.pdf_caption),
    val pdfStatusPositive: Localizer = Localizer.Res(R.string.pdf_status_positive),
    val pdfStatusNegative: Localizer = Localizer.Res(R.string.pdf_status_negative),
    val firstNamePlaceHolder: Localizer = Localizer.Res(R.string.first_name_placeholder),
    val lastNamePlaceHolder: Localizer = Localizer.Res(R.string.last_name_placeholder),
    val phoneNumberPlaceHolder: Localizer = Localizer.Res(R.string.phone_placeholder),
    val emailPlaceHolder: Localizer = Localizer.Res(R.string.email_placeholder),
    val personalNumberPlaceHolder: Localizer = Localizer.Res(R.string.personal_number_placeholder),
)
