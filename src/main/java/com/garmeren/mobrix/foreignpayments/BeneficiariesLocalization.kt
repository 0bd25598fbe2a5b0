/*
 * Groups the texts of the beneficiaries screen (top bar, search field, add-recipient entry and the
 * two recipient section headings) as Localizer values backed by string resources. It also nests
 * the localization objects for the delete-recipient alert box, the delete dialog and the
 * no-search-result view, so a caller gets the whole screen's text from one object.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Every parameter has a default, so a bare constructor call gives the full resource-backed set. A
 * caller replaces single entries by named arguments or copy. The three nested objects are built
 * with their own no-argument defaults.
 */
data class BeneficiariesLocalization(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_beneficiaries_screen_topbar_title),
    val topBarLeftActionContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_beneficiaries_screen_topbar_left_action_content_description),
    val searchPlaceholder: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_beneficiaries_screen_search_placeholder),
    val searchIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_beneficiaries_screen_search_icon_content_description),
    val addRecipientLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_beneficiaries_screen_add_recipient_label),
    val addRecipientContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_beneficiaries_screen_add_recipient_content_description),
    val frequentRecipientsLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_beneficiaries_screen_frequent_recipients_label),
    val allRecipientLabel: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_beneficiaries_screen_all_recipients_label),
    val deleteAlertBoxLocalization: DeleteRecipientAlertBoxLocalization = DeleteRecipientAlertBoxLocalization(),
    val deleteRecipientDialogLocalization: DeleteRecipientDialogLocalization = DeleteRecipientDialogLocalization(),
    val noSearchResultViewLocalization: NoSearchResultViewLocalization = NoSearchResultViewLocalization()
)
