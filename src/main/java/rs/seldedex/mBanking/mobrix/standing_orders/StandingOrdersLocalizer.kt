/*
 * Gathers the user-facing texts for the standing orders feature into one immutable value that
 * screens can read labels from. Texts used by a single screen sit in nested localizer objects, one
 * property per screen. Texts shared across screens are flat properties: schedule periods, bottom
 * sheet titles, order type labels, form validation messages, summary labels, loading, terms and
 * error texts. Each flat entry defaults to Localizer.Res wrapping a string resource id, so a
 * default-constructed instance is fully populated without any caller input.
 */
package rs.seldedex.mBanking.mobrix.standing_orders

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Every parameter has a default, so StandingOrdersLocalizer() needs no arguments. A caller can
 * replace single texts through named arguments or through the generated copy(). For example,
 * copy(ibanError = other) returns an instance where only ibanError differs and all other texts
 * keep their defaults. Default expressions are evaluated on each construction, so every instance
 * gets its own nested screen localizers and Res wrappers rather than shared ones. Being a data
 * class, equals and hashCode compare all properties, including the nested screen localizers. This
 * makes two instances equal only when every text and every nested screen localizer matches.
 */
data class StandingOrdersLocalizer(
    val standingOrdersListScreen: StandingOrdersListLocalizer = StandingOrdersListLocalizer(),
    val standingOrderDetailsScreen: StandingOrderDetailsLocalizer = StandingOrderDetailsLocalizer(),
    val standingOrderSummaryScreen: StandingOrderSummaryLocalizer = StandingOrderSummaryLocalizer(),
    val standingOrderBetweenCustomerAccountsScreen: StandingOrderBetweenCustomerAccountsLocalizer = StandingOrderBetweenCustomerAccountsLocalizer(),
    val standingOrderIntrabankScreen: StandingOrderIntrabankLocalizer = StandingOrderIntrabankLocalizer(),
    val standingOrderDomesticScreen: StandingOrderDomesticLocalizer = StandingOrderDomesticLocalizer(),
    val standingOrderEditScreen: StandingOrderEditScreenLocalizer = StandingOrderEditScreenLocalizer(),
    //Schedule Dates
    val schedulePeriodMonthly: Localizer = Localizer.Res(
        R.string.mobrix_standingorders_monthly_period,
    ),
    val schedulePeriodWeekly: Localizer = Localizer.Res(
        R.string.mobrix_standingorders_weekly_period,
    ),
    val schedulePeriodDaily: Localizer = Localizer.Res(
        R.string.mobrix_standingorders_daily_period,
    ),
    //Bottom Sheets
    val schedulePeriodBottomSheetTitle: Localizer = Localizer.Res(
        R.string.mobrix_standingorders_bottom_sheet_period_title,
    ),
    val accountsBottomSheetTitle: Localizer = Localizer.Res(
        R.string.mobrix_standingorders_bottom_sheet_accounts_title,
    ),
    val currenciesBottomSheetTitle: Localizer = Localizer.Res(
        R.string.mobrix_standingorders_bottom_sheet_currencies_title,
    ),
    //Type Labels
    val betweenAccountsLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_between_accounts_label,
    ),
    val intrabankLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_intrabank_label,
    ),
    val domesticLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_domestic_label,
    ),
    //Forms
    val mandatoryField: Localizer = Localizer.Res(
        R.string.morbix_standingorders_mandatory_field,
    ),
    val maxLength: Localizer = Localizer.Res(
        R.string.morbix_standingorders_max_length,
    ),
    val requiredLength: Localizer = Localizer.Res(
        R.string.morbix_standingorders_length,
    ),
    val summaryOrderTypeLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_order_type_label,
    ),
    val summaryOrderNameLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_order_name_label,
    ),
    val summaryDebitAccountLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_debit_account_label,
    ),
    val summaryBeneficiaryNameLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_new_order_intrabank_beneficiary_name_label,
    ),
    val summaryCreditAccountLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_credit_account_label,
    ),
    val summaryAmountLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_amount_label,
    ),
    val summaryCurrencyLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_currency_label,
    ),
    val summaryStartPaymentDayLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_start_payment_day_label,
    ),
    val summaryEndPaymentDayLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_end_payment_day_label,
    ),
    val summaryChosenPeriodLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_chosen_period_label,
    ),
    val summaryPaymentDetailsLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_payment_details_label,
    ),
    val summaryRecurrenceLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_recurrence_label,
    ),
    val summaryNextPaymentsLabel: Localizer = Localizer.Res(
        R.string.morbix_standingorders_summary_next_payments_label,
    ),
    val loadingTitle: Localizer = Localizer.Res(
        R.string.morbix_standingorders_loading_title,
    ),
    val loadingMessage: Localizer = Localizer.Res(
        R.string.morbix_standingorders_loading_message,
    ),
    val acceptTerms: Localizer = Localizer.Res(
        R.string.morbix_standingorders_accept_terms,
    ),
    val acceptTermsMessage: Localizer = Localizer.Res(
        R.string.morbix_standingorders_accept_terms_message,
    ),
    val termsTitle: Localizer = Localizer.Res(
        R.string.morbix_standingorders_terms_title,
    ),
    val ibanError: Localizer = Localizer.Res(
        R.string.morbix_standingorders_iban_error,
    ),
    val dateError: Localizer = Localizer.Res(
        R.string.morbix_standingorders_date_error,
    )
)
