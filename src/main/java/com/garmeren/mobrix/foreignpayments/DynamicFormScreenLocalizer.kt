/*
 * Bundles the texts a dynamic form screen uses: top bar, continue and save buttons, search field,
 * item selection, and the nested delete, already-exists and already-updated dialog texts. Only
 * topBarTitle has no default, so each concrete screen must supply it. Every other text falls back
 * to a string resource. Nested localization objects get their own defaults, and a new one is built
 * for each instance unless the caller passes one in.
 */
package com.garmeren.mobrix.foreignpayments

import com.garmeren.mobrix.design.util.Localizer

/**
 * Abstract, so it is only used through a subclass. A subclass can override the open properties.
 * The plain val properties, from saveRecipient onward, cannot be overridden. They change only when
 * the subclass passes a different argument to this constructor.
 */
abstract class DynamicFormScreenLocalizer(
    open val topBarTitle: Localizer,
    open val topBarLeftActionContentDescription: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_beneficiary_requirements_screen_topbar_left_action_content_description),
    open val buttonContinue: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_beneficiary_requirements_screen_button_continue),
    open val buttonSave: Localizer = Localizer.Res(R.string.mobrix_foreignpayments_beneficiary_requirements_screen_button_save),
    open val itemSelectionScreenLocalizer: ItemSelectionScreenLocalizer = ItemSelectionScreenLocalizer(),
    open val bottomSheetLeftActionContentDescription: Localizer = Localizer.Res(
        R.string.mobrix_foreignpayments_beneficiary_requirements_screen_bottom_sheet_left_action_content_description
    ),
    open val searchIconContentDescription: Localizer =
        Localizer.Res(R.string.mobrix_foreignpayments_beneficiary_requirements_screen_search_icon_content_description),
    open val searchTextPlaceholder: Localizer =
        Localizer.Res(R.string.mobrix_foreignpayments_beneficiary_requirements_screen_search_text_placeholder),
    val saveRecipient: Localizer =
        Localizer.Res(R.string.mobrix_foreignpayments_beneficiary_requirements_screen_save_recipient),
    val saveExistingRecipient: Localizer =
        Localizer.Res(R.string.mobrix_foreignpayments_beneficiary_requirements_screen_save_existing_recipient),
    val deleteAlertBoxLocalization: DeleteRecipientAlertBoxLocalization = DeleteRecipientAlertBoxLocalization(),
    val deleteRecipientDialogLocalization: DeleteRecipientDialogLocalization = DeleteRecipientDialogLocalization(),
    val recipientAlreadyExistDialogLocalization: RecipientAlreadyExistDialogLocalization = RecipientAlreadyExistDialogLocalization(),
    val recipientAlreadyUpdatedDialogLocalization: RecipientAlreadyUpdatedDialogLocalization = RecipientAlreadyUpdatedDialogLocalization(),
    val topBarRightActionContentDescription: Localizer = Localizer.Res(
        R.string.mobrix_foreignpayments_beneficiary_requirements_screen_topbar_right_action_content_description
    ),
    val pleaseCheckFormattingErrorMessage: Localizer = Localizer.Res(
        R.string.mobrix_foreignpayments_beneficiary_requirements_screen_please_check_formatting_error_message,
    ),
)
