/*
 * Groups the text for the products area of the app into one immutable data class per screen or
 * dialog. Every field is a Localizer built from an Android string resource id. No Context is
 * passed here, so turning each one into displayed text is left to the code that consumes the
 * Localizer. A ProductsLocalization instance builds one default instance of each group when it is
 * constructed. Screens read the group they need through the matching property, and nothing here
 * holds mutable state or depends on call order.
 */
package rs.seldedex.mBanking.mobrix.products

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Has no constructor parameters, so every instance carries the same defaults. To change text for
 * one screen, change the default in that group's data class, or build the group with named
 * arguments where it is used.
 */
class ProductsLocalization {
    /**
     * Built once per ProductsLocalization and never reassigned because it is a val, so every
     * reader of the same instance sees the same object.
     */
    val productsLandingScreenLocalization: ProductsLandingLocalization = ProductsLandingLocalization()
    /**
     * Not marked inner, so it can be built without an outer instance, for example
     * ProductsLandingLocalization(topBarTitle = other) in a test or preview. The regular and
     * round-up title and description pairs line up with the two variants in
     * SavingsAccountPromoLocalization.
     */
    data class ProductsLandingLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.products_landing_top_bar_title),
        val savingsAccountRegularTitle: Localizer = Localizer.Res(R.string.products_landing_savings_account_regular_title),
        val savingsAccountRegularDescription: Localizer = Localizer.Res(R.string.products_landing_savings_account_regular_description),
        val savingsAccountRoundUpTitle: Localizer = Localizer.Res(R.string.products_landing_savings_account_round_up_title),
        val savingsAccountRoundUpDescription: Localizer = Localizer.Res(R.string.products_landing_savings_account_round_up_description),
        val savingsGoalTitle: Localizer = Localizer.Res(R.string.products_landing_savings_goal_title),
        val savingsGoalDescription: Localizer = Localizer.Res(R.string.products_landing_savings_goal_description),
    )


    /**
     * Created eagerly with the other groups. Construction only wraps resource ids, so no text is
     * read at this point.
     */
    val savingsAccountPromoScreenLocalization: SavingsAccountPromoLocalization = SavingsAccountPromoLocalization()
    /**
     * Each savings account variant has its own title, description and continue button text. A new
     * variant therefore needs all three fields added together.
     */
    data class SavingsAccountPromoLocalization(
        val regularTitle: Localizer = Localizer.Res(R.string.savings_account_promo_regular_title),
        val regularDescription: Localizer = Localizer.Res(R.string.savings_account_promo_regular_description),
        val regularContinueButton: Localizer = Localizer.Res(R.string.savings_account_promo_regular_continue),
        val roundUpTitle: Localizer = Localizer.Res(R.string.savings_account_promo_round_up_title),
        val roundUpDescription: Localizer = Localizer.Res(R.string.savings_account_promo_round_up_description),
        val roundUpContinueButton: Localizer = Localizer.Res(R.string.savings_account_promo_round_up_continue),
    )


    /**
     * Follows the same per-instance, read-only rule as the other group properties.
     */
    val savingsAccountFormScreenLocalization: SavingsAccountFormLocalization = SavingsAccountFormLocalization()
    /**
     * The currency fields cover exactly four codes: EUR, USD, CHF and GBP. Each code has both a
     * short and a long label. Adding a currency means adding both a currencyShort and a
     * currencyLong field, because nothing here maps a code to its label. The same group also holds
     * the text for the leave confirmation popup, the terms acceptance step, and the loading, error
     * and ok messages, so one screen can read all its text from this single object.
     */
    data class SavingsAccountFormLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.savings_account_form_title),
        val subtitle: Localizer = Localizer.Res(R.string.savings_account_form_subtitle),
        val accountName: Localizer = Localizer.Res(R.string.savings_account_form_account_name),
        val accountNameHint: Localizer = Localizer.Res(R.string.savings_account_form_account_name_hint),
        val currency: Localizer = Localizer.Res(R.string.savings_account_form_currency),
        val currencyHint: Localizer = Localizer.Res(R.string.savings_account_form_currency_hint),
        val currencyPopupTitle: Localizer = Localizer.Res(R.string.savings_account_form_currency_popup_title),
        val currencyShortEur: Localizer = Localizer.Res(R.string.savings_account_form_currency_short_eur),
        val currencyShortUsd: Localizer = Localizer.Res(R.string.savings_account_form_currency_short_usd),
        val currencyShortChf: Localizer = Localizer.Res(R.string.savings_account_form_currency_short_chf),
        val currencyShortGbp: Localizer = Localizer.Res(R.string.savings_account_form_currency_short_gbp),
        val currencyLongEur: Localizer = Localizer.Res(R.string.savings_account_form_currency_long_eur),
        val currencyLongUsd: Localizer = Localizer.Res(R.string.savings_account_form_currency_long_usd),
        val currencyLongChf: Localizer = Localizer.Res(R.string.savings_account_form_currency_long_chf),
        val currencyLongGbp: Localizer = Localizer.Res(R.string.savings_account_form_currency_long_gbp),
        val leaveConfirmationPopupTitle: Localizer = Localizer.Res(R.string.savings_account_form_leave_title),
        val leaveConfirmationPopupDescription: Localizer = Localizer.Res(R.string.savings_account_form_leave_description),
        val leaveConfirmationCancelButton: Localizer = Localizer.Res(R.string.savings_account_form_leave_cancel_button),
        val leaveConfirmationLeaveButton: Localizer = Localizer.Res(R.string.savings_account_form_leave_leave_button),
        val cancelButton: Localizer = Localizer.Res(R.string.savings_account_form_cancel),
        val continueButton: Localizer = Localizer.Res(R.string.savings_account_form_continue),
        val termsTitle: Localizer = Localizer.Res(R.string.savings_account_terms_title),
        val acceptTerms: Localizer = Localizer.Res(R.string.savings_account_accept_terms_button),
        val acceptTermsMessage: Localizer = Localizer.Res(R.string.savings_account_accept_terms_button_message),
        val loading: Localizer = Localizer.Res(R.string.savings_account_loading),
        val error: Localizer = Localizer.Res(R.string.savings_account_error),
        val ok: Localizer = Localizer.Res(R.string.savings_account_ok)

    )


    /**
     * Read-only reference to the dialog text. It is separate from the form group, so the dialog
     * can be given to a component without the form's fields.
     */
    val savingsAccountDialogLocalization: SavingsAccountDialogLocalization = SavingsAccountDialogLocalization()
    /**
     * Subtitle and description come in Positive and Negative pairs. The caller picks one pair, and
     * both pairs must stay filled so either branch has text. The three button labels do not depend
     * on that choice.
     */
    data class SavingsAccountDialogLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.savings_account_dialog_title),
        val subtitlePositive: Localizer = Localizer.Res(R.string.savings_account_dialog_subtitle_positive),
        val descriptionPositive: Localizer = Localizer.Res(R.string.savings_account_dialog_description_positive),
        val subtitleNegative: Localizer = Localizer.Res(R.string.savings_account_dialog_subtitle_negative),
        val descriptionNegative: Localizer = Localizer.Res(R.string.savings_account_dialog_description_negative),
        val showButton: Localizer = Localizer.Res(R.string.savings_account_dialog_show),
        val createButton: Localizer = Localizer.Res(R.string.savings_account_dialog_create),
        val exitButton: Localizer = Localizer.Res(R.string.savings_account_dialog_exit),
    )


    /**
     * Like the other group properties, it is created with default resource ids when
     * ProductsLocalization is constructed.
     */
    val savingsGoalFormScreenLocalization: SavingsGoalFormLocalization = SavingsGoalFormLocalization()
    /**
     * Fields with a Hint suffix sit next to the label they belong to. A new input needs both a
     * label and a hint field. The noDataDialog fields give a four-part dialog: title, text and a
     * positive and negative button. The last three fields repeat the loading, error and ok trio
     * from the account form, but they point to separate savings_goal resources, so the two screens
     * can be worded differently.
     */
    data class SavingsGoalFormLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.savings_goal_form_title),
        val topSubtitle: Localizer = Localizer.Res(R.string.savings_goal_form_top_subtitle),
        val savingsAccount: Localizer = Localizer.Res(R.string.savings_goal_form_savings_account),
        val savingsAccountHint: Localizer = Localizer.Res(R.string.savings_goal_form_savings_account_hint),
        val goalName: Localizer = Localizer.Res(R.string.savings_goal_form_goal_name),
        val goalNameHint: Localizer = Localizer.Res(R.string.savings_goal_form_goal_name_hint),
        val targetAmount: Localizer = Localizer.Res(R.string.savings_goal_form_target_amount),
        val targetAmountHint: Localizer = Localizer.Res(R.string.savings_goal_form_target_amount_hint),
        val plannedEnd: Localizer = Localizer.Res(R.string.savings_goal_form_planned_end),
        val plannedEndHint: Localizer = Localizer.Res(R.string.savings_goal_form_planned_end_hint),
        val bottomSubtitle: Localizer = Localizer.Res(R.string.savings_goal_form_bottom_subtitle),
        val calculatedAmount: Localizer = Localizer.Res(R.string.savings_goal_form_calculated_amount),
        val calculatedAmountHint: Localizer = Localizer.Res(R.string.savings_goal_form_calculated_amount_hint),
        val remainingTime: Localizer = Localizer.Res(R.string.savings_goal_form_remaining_time),
        val remainingTimeHint: Localizer = Localizer.Res(R.string.savings_goal_form_remaining_time_hint),
        val savingsAccountPopupTitle: Localizer = Localizer.Res(R.string.savings_goal_form_savings_account_popup_title),
        val cancelButton: Localizer = Localizer.Res(R.string.savings_goal_form_cancel),
        val confirmButton: Localizer = Localizer.Res(R.string.savings_goal_form_confirm),
        val continueButton: Localizer = Localizer.Res(R.string.savings_goal_form_continue),
        val createGoalButton: Localizer = Localizer.Res(R.string.savings_goal_form_create_goal),
        val noDataDialogTitle: Localizer = Localizer.Res(R.string.savings_goal_no_data_dialog_title),
        val noDataDialogText: Localizer = Localizer.Res(R.string.savings_goal_no_data_dialog_text),
        val noDataDialogPositiveButton: Localizer = Localizer.Res(R.string.savings_goal_no_data_dialog_positive_button),
        val noDataDialogNegativeButton: Localizer = Localizer.Res(R.string.savings_goal_no_data_dialog_negative_button),
        val loading: Localizer = Localizer.Res(R.string.savings_goal_loading),
        val error: Localizer = Localizer.Res(R.string.savings_goal_error),
        val ok: Localizer = Localizer.Res(R.string.savings_goal_ok)
    )



    /**
     * Holds one SavingsGoalDialogLocalization for the life of this ProductsLocalization.
     */
    val savingsGoalDialogLocalization: SavingsGoalDialogLocalization = SavingsGoalDialogLocalization()
    /**
     * Uses the same Positive/Negative subtitle and description pairing as
     * SavingsAccountDialogLocalization. Its second action is labelled standingOrderButton rather
     * than a show and create pair, and it still keeps an exitButton.
     */
    data class SavingsGoalDialogLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.savings_goal_dialog_title),
        val subtitlePositive: Localizer = Localizer.Res(R.string.savings_goal_dialog_subtitle_positive),
        val descriptionPositive: Localizer = Localizer.Res(R.string.savings_goal_dialog_description_positive),
        val subtitleNegative: Localizer = Localizer.Res(R.string.savings_goal_dialog_subtitle_negative),
        val descriptionNegative: Localizer = Localizer.Res(R.string.savings_goal_dialog_description_negative),
        val laterButton: Localizer = Localizer.Res(R.string.savings_goal_dialog_later),
        val standingOrderButton: Localizer = Localizer.Res(R.string.savings_goal_dialog_standing_order),
        val exitButton: Localizer = Localizer.Res(R.string.savings_goal_dialog_exit),
    ) 



    /**
     * The property name leaves out the word Landing, but the type it holds is
     * SavingsGoalOverviewLandingLocalization. Callers must refer to the type by that full name.
     */
    val savingsGoalOverviewLocalization: SavingsGoalOverviewLandingLocalization = SavingsGoalOverviewLandingLocalization()
    /**
     * Besides the titles and the search placeholder, it has its own loading, error and ok text.
     * This lets the overview screen report loading and failure without borrowing text from the
     * form group.
     */
    data class SavingsGoalOverviewLandingLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.savings_goal_overview_top_bar_title),
        val searchBarTextPlaceholder: Localizer = Localizer.Res(R.string.savings_goal_overview_search_bar_text_placeholder),
        val subBarTitle: Localizer = Localizer.Res(R.string.savings_goal_overview_sub_bar_title),
        val buttonText: Localizer = Localizer.Res(R.string.savings_goal_overview_button_text),
        val loading: Localizer = Localizer.Res(R.string.savings_goal_overview_loading),
        val error: Localizer = Localizer.Res(R.string.savings_goal_overview_error),
        val ok: Localizer = Localizer.Res(R.string.savings_goal_overview_ok)
    )



    /**
     * It is the last group property, and it follows the same eager, read-only construction as the
     * ones above.
     */
    val savingsGoalDetailsLocalization: SavingsGoalDetailsLocalization = SavingsGoalDetailsLocalization()
    /**
     * Holds only the sub bar title and the labels for the goal's fields. Unlike the other screen
     * groups, it has no top bar title and no loading, error or ok entries. A details screen that
     * needs those must add fields here. The createdDate label reads the creation_date resource.
     */
    data class SavingsGoalDetailsLocalization(
        val subBarTitle: Localizer = Localizer.Res(R.string.savings_goal_details_sub_bar_title),
        val name: Localizer = Localizer.Res(R.string.savings_goal_details_name),
        val creditAccountNumber: Localizer = Localizer.Res(R.string.savings_goal_details_credit_account_number),
        val calculatedAmount: Localizer = Localizer.Res(R.string.savings_goal_details_calculated_amount),
        val totalAmount: Localizer = Localizer.Res(R.string.savings_goal_details_total_amount),
        val createdDate: Localizer = Localizer.Res(R.string.savings_goal_details_creation_date)
    )
}
