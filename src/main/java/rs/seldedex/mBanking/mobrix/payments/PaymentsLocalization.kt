/*
 * Gathers the text for the payment flows in one place. Each nested data class bundles Localizer
 * values for one screen or dialog, and each property defaults to a Localizer.Res built from a
 * string resource id of the imported R class. The outer class has no logic of its own. When it is
 * constructed it creates one instance of each nested class with all defaults, so reading
 * domesticPaymentLandingLocalization.topBarTitle yields the wrapper for
 * R.string.domestic_payment_landing_top_bar_title. No id is resolved to text here. Within one flow
 * several classes reuse the same loading, error and ok ids, so editing one of those resources
 * changes every class of that flow.
 */
package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.Localizer.Res
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Takes no constructor arguments and holds no state beyond the read-only properties at its end,
 * each filled once when an instance is built. The nested classes are not declared inner, so they
 * keep no reference to this class and can be built on their own, as in
 * PaymentsLocalization.DomesticPaymentLandingLocalization(beneficiaryNameHint = other). That call
 * replaces one entry and leaves every other entry on its default resource id. Two
 * PaymentsLocalization instances each build their own set of nested objects; nothing here shares
 * them between instances.
 */
class PaymentsLocalization {

    /**
     * Strings under the payments_landing_ prefix: a title, the subtitles subtitlePayments and
     * subtitleOverview, and entries for payment kinds such as transfers, kuik, standingOrders and
     * scanAndPay. It also holds a bottom sheet title with four choices (within accounts, within
     * bank, domestic, foreign) and four bottom bar labels. Unlike the other nested classes it
     * declares no loading, error or ok entries. As a data class with defaults,
     * PaymentsLandingLocalization().copy(title = other) replaces only title and keeps the other
     * twenty-one entries on their resource ids.
     */
    data class PaymentsLandingLocalization(
        val title: Localizer = Localizer.Res(R.string.payments_landing_title),
        val subtitlePayments: Localizer = Localizer.Res(R.string.payments_landing_subtitle_payments),
        val transfers: Localizer = Localizer.Res(R.string.payments_landing_transfers),
        val kuik: Localizer = Localizer.Res(R.string.payments_landing_kuik),
        val standingOrders: Localizer = Localizer.Res(R.string.payments_landing_standing_orders),
        val prishtinaParking: Localizer = Localizer.Res(R.string.payments_landing_prishtina_parking),
        val utility: Localizer = Localizer.Res(R.string.payments_landing_utility),
        val topUp: Localizer = Localizer.Res(R.string.payments_landing_top_up),
        val payCard: Localizer = Localizer.Res(R.string.payments_landing_pay_card),
        val scanAndPay: Localizer = Localizer.Res(R.string.payments_landing_scan_and_pay),
        val subtitleOverview: Localizer = Localizer.Res(R.string.payments_landing_subtitle_overview),
        val paymentOverview: Localizer = Localizer.Res(R.string.payments_landing_payment_overview),
        val paymentTemplates: Localizer = Localizer.Res(R.string.payments_landing_payment_templates),
        val bottomSheetTitle: Localizer = Localizer.Res(R.string.payments_landing_bottom_sheet_title),
        val bottomSheetWithinAccounts: Localizer = Localizer.Res(R.string.payments_landing_bottom_sheet_within_accounts),
        val bottomSheetWithinBank: Localizer = Localizer.Res(R.string.payments_landing_bottom_sheet_within_bank),
        val bottomSheetDomestic: Localizer = Localizer.Res(R.string.payments_landing_bottom_sheet_domestic),
        val bottomSheetForeign: Localizer = Localizer.Res(R.string.payments_landing_bottom_sheet_foreign),
        val bottomBarDashboard: Localizer = Localizer.Res(R.string.payments_landing_bottom_bar_dashboard),
        val bottomBarPayments: Localizer = Localizer.Res(R.string.payments_landing_bottom_bar_payments),
        val bottomBarProducts: Localizer = Localizer.Res(R.string.payments_landing_bottom_bar_products),
        val bottomBarSettings: Localizer = Localizer.Res(R.string.payments_landing_bottom_bar_settings),
    )

    /**
     * Strings for the internal payment landing screen and its no-data dialog.
     */
    data class InternalPaymentLandingLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.internal_payment_landing_top_bar_title),
        val topSubtitle: Localizer = Localizer.Res(R.string.internal_payment_landing_top_subtitle),
        val debitAccount: Localizer = Localizer.Res(R.string.internal_payment_landing_debit_account),
        val debitAccountHint: Localizer = Localizer.Res(R.string.internal_payment_landing_debit_account_hint),
        val debitAccountPopupTitle: Localizer = Localizer.Res(R.string.internal_payment_landing_debit_account_popup_title),
        val creditAccount: Localizer = Localizer.Res(R.string.internal_payment_landing_credit_account),
        val creditAccountHint: Localizer = Localizer.Res(R.string.internal_payment_landing_credit_account_hint),
        val creditAccountPopupTitle: Localizer = Localizer.Res(R.string.internal_payment_landing_credit_account_popup_title),
        val middleSubtitle: Localizer = Localizer.Res(R.string.internal_payment_landing_middle_subtitle),
        val bottomSubtitle: Localizer = Localizer.Res(R.string.internal_payment_landing_bottom_subtitle),
        val exchangeRate: Localizer = Localizer.Res(R.string.internal_payment_landing_exchange_rate),
        val exchangeRateHint: Localizer = Localizer.Res(R.string.internal_payment_landing_exchange_rate_hint),
        val exchangeRatePopupTitle: Localizer = Localizer.Res(R.string.internal_payment_landing_exchange_rate_popup_title),
        val paymentDetails: Localizer = Localizer.Res(R.string.internal_payment_landing_payment_details),
        val paymentDetailsHint: Localizer = Localizer.Res(R.string.internal_payment_landing_payment_details_hint),
        val date: Localizer = Localizer.Res(R.string.internal_payment_landing_date),
        val dateHint: Localizer = Localizer.Res(R.string.internal_payment_landing_date_hint),
        val cancelButton: Localizer = Localizer.Res(R.string.internal_payment_landing_cancel_button),
        val reviewButton: Localizer = Localizer.Res(R.string.internal_payment_landing_review_button),
        val confirmButton: Localizer = Localizer.Res(R.string.internal_payment_landing_confirm_button),
        val noDataDialogTitle: Localizer = Localizer.Res(R.string.internal_payment_no_data_dialog_title),
        val noDataDialogText: Localizer = Localizer.Res(R.string.internal_payment_no_data_dialog_text),
        val noDataDialogPositiveButton: Localizer = Localizer.Res(R.string.internal_payment_no_data_dialog_positive_button),
        val noDataDialogNegativeButton: Localizer = Localizer.Res(R.string.internal_payment_no_data_dialog_negative_button),
        val loading: Localizer = Localizer.Res(R.string.internal_payment_loading),
        val error: Localizer = Localizer.Res(R.string.internal_payment_error),
        val ok: Localizer = Localizer.Res(R.string.internal_payment_ok),
    )

    /**
     * Labels for the internal payment summary: type with typeValue, debit and credit account,
     * amount, commission amount, converted amount, exchange rate, details and date, plus a leave
     * popup and cancel and confirm buttons. Here property names and key names diverge. topBarTitle
     * reads internal_payment_summary_title, and the popup properties read the summary_leave_ keys,
     * so a search by one name will not find the other. By default loading, error and ok wrap the
     * same internal_payment_ ids as InternalPaymentLandingLocalization, so both classes show the
     * same text for those three.
     */
    data class InternalPaymentSummaryLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.internal_payment_summary_title),

        val subtitle: Localizer = Localizer.Res(R.string.internal_payment_summary_subtitle),

        val type: Localizer = Localizer.Res(R.string.internal_payment_summary_type),
        val typeValue: Localizer = Localizer.Res(R.string.internal_payment_summary_type_value),

        val debitAccount: Localizer = Localizer.Res(R.string.internal_payment_summary_debit_account),

        val creditAccount: Localizer = Localizer.Res(R.string.internal_payment_summary_credit_account),

        val amount: Localizer = Localizer.Res(R.string.internal_payment_summary_amount),

        val commissionAmount: Localizer = Localizer.Res(R.string.internal_payment_summary_commission_amount),
        val convertedAmount: Localizer = Localizer.Res(R.string.internal_payment_summary_converted_amount),
        val exchangeRate: Localizer = Localizer.Res(R.string.internal_payment_summary_exchange_rate),

        val details: Localizer = Localizer.Res(R.string.internal_payment_summary_details),
        val date: Localizer = Localizer.Res(R.string.internal_payment_summary_date),

        val popupTitle: Localizer = Localizer.Res(R.string.internal_payment_summary_leave_title),
        val popupDescription: Localizer = Localizer.Res(R.string.internal_payment_summary_leave_description),
        val popupCancelButton: Localizer = Localizer.Res(R.string.internal_payment_summary_leave_cancel_button),
        val popupLeaveButton: Localizer = Localizer.Res(R.string.internal_payment_summary_leave_leave_button),

        val cancelButton: Localizer = Localizer.Res(R.string.internal_payment_summary_cancel_button),
        val confirmButton: Localizer = Localizer.Res(R.string.internal_payment_summary_confirm_button),

        val loading: Localizer = Localizer.Res(R.string.internal_payment_loading),
        val error: Localizer = Localizer.Res(R.string.internal_payment_error),
        val ok: Localizer = Localizer.Res(R.string.internal_payment_ok)
    )

    /**
     * Domestic landing form strings. The debit account has a label, hint and popup title. The
     * beneficiary has name, account number and bank name, and only the account number carries an
     * extra error string (beneficiaryAccountNumberError). Payment details and date have hints. An
     * urgent payment option has its own popup title, description and OK button. Both reviewButton
     * and confirmButton sit next to cancelButton. loading, error and ok point at the
     * domestic_payment_ ids that DomesticPaymentSummaryLocalization also uses, so changing one of
     * those resources affects both classes.
     */
    data class DomesticPaymentLandingLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.domestic_payment_landing_top_bar_title),
        val topSubtitle: Localizer = Localizer.Res(R.string.domestic_payment_landing_top_subtitle),
        val debitAccount: Localizer = Localizer.Res(R.string.domestic_payment_landing_debit_account),
        val debitAccountHint: Localizer = Localizer.Res(R.string.domestic_payment_landing_debit_account_hint),
        val debitAccountPopupTitle: Localizer = Localizer.Res(R.string.domestic_payment_landing_debit_account_popup_title),
        val beneficiaryName: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_name),
        val beneficiaryNameHint: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_name_hint),
        val beneficiaryAccountNumber: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_account_number),
        val beneficiaryAccountNumberHint: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_account_number_hint),
        val beneficiaryAccountNumberError: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_account_number_error),
        val beneficiaryBankName: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_bank_name),
        val beneficiaryBankNameHint: Localizer = Localizer.Res(R.string.domestic_payment_landing_beneficiary_bank_name_hint),
        val middleSubtitle: Localizer = Localizer.Res(R.string.domestic_payment_landing_middle_subtitle),
        val bottomSubtitle: Localizer = Localizer.Res(R.string.domestic_payment_landing_bottom_subtitle),
        val paymentDetails: Localizer = Localizer.Res(R.string.domestic_payment_landing_payment_details),
        val paymentDetailsHint: Localizer = Localizer.Res(R.string.domestic_payment_landing_payment_details_hint),
        val date: Localizer = Localizer.Res(R.string.domestic_payment_landing_date),
        val dateHint: Localizer = Localizer.Res(R.string.domestic_payment_landing_date_hint),
        val urgentPayment: Localizer = Localizer.Res(R.string.domestic_payment_landing_urgent_payment),
        val urgentPaymentPopupTitle: Localizer = Localizer.Res(R.string.domestic_payment_landing_urgent_payment_popup_title),
        val urgentPaymentPopupDescription: Localizer = Localizer.Res(R.string.domestic_payment_landing_urgent_payment_popup_description),
        val urgentPaymentPopupOkButton: Localizer = Localizer.Res(R.string.domestic_payment_landing_urgent_payment_popup_ok_button),
        val cancelButton: Localizer = Localizer.Res(R.string.domestic_payment_landing_cancel_button),
        val reviewButton: Localizer = Localizer.Res(R.string.domestic_payment_landing_review_button),
        val confirmButton: Localizer = Localizer.Res(R.string.domestic_payment_landing_confirm_button),
        val loading: Localizer = Localizer.Res(R.string.domestic_payment_loading),
        val error: Localizer = Localizer.Res(R.string.domestic_payment_error),
        val ok: Localizer = Localizer.Res(R.string.domestic_payment_ok),
    )

    /**
     * Summary labels for the domestic flow. This class names the beneficiary account field
     * accountNumber (key domestic_payment_summary_account_number), while the landing class calls
     * it beneficiaryAccountNumber, so code that touches both must use each class's own name. It
     * adds commission amount, converted amount and exchange rate, which the landing class lacks,
     * and has no bank name entry or hints. Urgent payment appears here as a label with two answer
     * strings, urgentPaymentYes and urgentPaymentNo.
     */
    data class DomesticPaymentSummaryLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.domestic_payment_summary_title),
        val subtitle: Localizer = Localizer.Res(R.string.domestic_payment_summary_subtitle),
        val type: Localizer = Localizer.Res(R.string.domestic_payment_summary_type),
        val typeValue: Localizer = Localizer.Res(R.string.domestic_payment_summary_type_value),
        val debitAccount: Localizer = Localizer.Res(R.string.domestic_payment_summary_debit_account),
        val beneficiaryName: Localizer = Localizer.Res(R.string.domestic_payment_summary_beneficiary_name),
        val accountNumber: Localizer = Localizer.Res(R.string.domestic_payment_summary_account_number),
        val amount: Localizer = Localizer.Res(R.string.domestic_payment_summary_amount),
        val commissionAmount: Localizer = Localizer.Res(R.string.domestic_payment_summary_commission_amount),
        val convertedAmount: Localizer = Localizer.Res(R.string.domestic_payment_summary_converted_amount),
        val exchangeRate: Localizer = Localizer.Res(R.string.domestic_payment_summary_exchange_rate),
        val details: Localizer = Localizer.Res(R.string.domestic_payment_summary_details),
        val date: Localizer = Localizer.Res(R.string.domestic_payment_summary_date),
        val urgentPayment: Localizer = Localizer.Res(R.string.domestic_payment_summary_urgent_payment),
        val urgentPaymentYes: Localizer = Localizer.Res(R.string.domestic_payment_summary_urgent_payment_yes),
        val urgentPaymentNo: Localizer = Localizer.Res(R.string.domestic_payment_summary_urgent_payment_no),
        val popupTitle: Localizer = Localizer.Res(R.string.domestic_payment_summary_leave_title),
        val popupDescription: Localizer = Localizer.Res(R.string.domestic_payment_summary_leave_description),
        val popupCancelButton: Localizer = Localizer.Res(R.string.domestic_payment_summary_leave_cancel_button),
        val popupLeaveButton: Localizer = Localizer.Res(R.string.domestic_payment_summary_leave_leave_button),
        val cancelButton: Localizer = Localizer.Res(R.string.domestic_payment_summary_cancel_button),
        val confirmButton: Localizer = Localizer.Res(R.string.domestic_payment_summary_confirm_button),
        val loading: Localizer = Localizer.Res(R.string.domestic_payment_loading),
        val error: Localizer = Localizer.Res(R.string.domestic_payment_error),
        val ok: Localizer = Localizer.Res(R.string.domestic_payment_ok),
    )

    /**
     * Within-bank landing form strings. The debit account, beneficiary name and beneficiary
     * account number entries match the domestic landing class, including the account number error
     * string. There is no bank name field and no urgent payment option. In their place it adds a
     * currency field with label, hint and popup title. Every key begins with
     * within_bank_payment_landing_ except loading, error and ok. Those use within_bank_payment_
     * ids shared with WithinBankPaymentSummaryLocalization.
     */
    data class WithinBankPaymentLandingLocalization(
    val topBarTitle: Localizer = Localizer.Res(R.string.within_bank_payment_landing_top_bar_title),
    val topSubtitle: Localizer = Localizer.Res(R.string.within_bank_payment_landing_top_subtitle),
    val debitAccount: Localizer = Localizer.Res(R.string.within_bank_payment_landing_debit_account),
    val debitAccountHint: Localizer = Localizer.Res(R.string.within_bank_payment_landing_debit_account_hint),
    val debitAccountPopupTitle: Localizer = Localizer.Res(R.string.within_bank_payment_landing_debit_account_popup_title),
    val beneficiaryName: Localizer = Localizer.Res(R.string.within_bank_payment_landing_beneficiary_name),
    val beneficiaryNameHint: Localizer = Localizer.Res(R.string.within_bank_payment_landing_beneficiary_name_hint),
    val beneficiaryAccountNumber: Localizer = Localizer.Res(R.string.within_bank_payment_landing_beneficiary_account_number),
    val beneficiaryAccountNumberHint: Localizer = Localizer.Res(R.string.within_bank_payment_landing_beneficiary_account_number_hint),
    val beneficiaryAccountNumberError: Localizer = Localizer.Res(R.string.within_bank_payment_landing_beneficiary_account_number_error),
    val middleSubtitle: Localizer = Localizer.Res(R.string.within_bank_payment_landing_middle_subtitle),
    val bottomSubtitle: Localizer = Localizer.Res(R.string.within_bank_payment_landing_bottom_subtitle),
    val currency: Localizer = Localizer.Res(R.string.within_bank_payment_landing_currency),
    val currencyHint: Localizer = Localizer.Res(R.string.within_bank_payment_landing_currency_hint),
    val currencyPopupTitle: Localizer = Localizer.Res(R.string.within_bank_payment_landing_currency_popup_title),
    val paymentDetails: Localizer = Localizer.Res(R.string.within_bank_payment_landing_payment_details),
    val paymentDetailsHint: Localizer = Localizer.Res(R.string.within_bank_payment_landing_payment_details_hint),
    val date: Localizer = Localizer.Res(R.string.within_bank_payment_landing_date),
    val dateHint: Localizer = Localizer.Res(R.string.within_bank_payment_landing_date_hint),
    val cancelButton: Localizer = Localizer.Res(R.string.within_bank_payment_landing_cancel_button),
    val reviewButton: Localizer = Localizer.Res(R.string.within_bank_payment_landing_review_button),
    val confirmButton: Localizer = Localizer.Res(R.string.within_bank_payment_landing_confirm_button),
    val loading: Localizer = Localizer.Res(R.string.within_bank_payment_loading),
    val error: Localizer = Localizer.Res(R.string.within_bank_payment_error),
    val ok: Localizer = Localizer.Res(R.string.within_bank_payment_ok)
  )

    /**
     * Defaults are written with the bare Res, which the import of Localizer.Res makes the same
     * constructor as the Localizer.Res spelled out elsewhere, so both spellings produce the same
     * kind of value. The fields follow DomesticPaymentSummaryLocalization without the three urgent
     * payment entries. Like that class, it names the account field accountNumber and declares no
     * hints, only labels, the leave popup texts and the cancel and confirm buttons.
     */
    data class WithinBankPaymentSummaryLocalization(
        val topBarTitle: Localizer = Res(R.string.within_bank_payment_summary_title),
        val subtitle: Localizer = Res(R.string.within_bank_payment_summary_subtitle),
        val type: Localizer = Res(R.string.within_bank_payment_summary_type),
        val typeValue: Localizer = Res(R.string.within_bank_payment_summary_type_value),
        val debitAccount: Localizer = Res(R.string.within_bank_payment_summary_debit_account),
        val beneficiaryName: Localizer = Res(R.string.within_bank_payment_summary_beneficiary_name),
        val accountNumber: Localizer = Res(R.string.within_bank_payment_summary_account_number),
        val amount: Localizer = Res(R.string.within_bank_payment_summary_amount),
        val commissionAmount: Localizer = Res(R.string.within_bank_payment_summary_commission_amount),
        val convertedAmount: Localizer = Res(R.string.within_bank_payment_summary_converted_amount),
        val exchangeRate: Localizer = Res(R.string.within_bank_payment_summary_exchange_rate),
        val details: Localizer = Res(R.string.within_bank_payment_summary_details),
        val date: Localizer = Res(R.string.within_bank_payment_summary_date),
        val popupTitle: Localizer = Res(R.string.within_bank_payment_summary_leave_title),
        val popupDescription: Localizer = Res(R.string.within_bank_payment_summary_leave_description),
        val popupCancelButton: Localizer = Res(R.string.within_bank_payment_summary_leave_cancel_button),
        val popupLeaveButton: Localizer = Res(R.string.within_bank_payment_summary_leave_leave_button),
        val cancelButton: Localizer = Res(R.string.within_bank_payment_summary_cancel_button),
        val confirmButton: Localizer = Res(R.string.within_bank_payment_summary_confirm_button),
        val loading: Localizer = Res(R.string.within_bank_payment_loading),
        val error: Localizer = Res(R.string.within_bank_payment_error),
        val ok: Localizer = Res(R.string.within_bank_payment_ok),
    )

    /**
     * The first of three foreign landing classes, numbered First, Second and Third by name. It
     * holds the debit account and the beneficiary's name, address, country, account number (with
     * an error string), swift code, bank name, bank code and bank country. Both country fields
     * carry a popup title and a popup placeholder besides label and hint; no other class here has
     * a placeholder entry. It offers continueButton beside cancelButton and confirmButton, with no
     * reviewButton. loading, error and ok use foreign_payment_ ids shared by all four foreign
     * classes.
     */
    data class ForeignPaymentLandingFirstLocalization (
            val topBarTitle: Localizer = Res(R.string.foreign_payment_landing_first_top_bar_title),
            val topSubtitle: Localizer = Res(R.string.foreign_payment_landing_first_top_subtitle),

            val debitAccount: Localizer = Res(R.string.foreign_payment_landing_first_debit_account),
            val debitAccountHint: Localizer = Res(R.string.foreign_payment_landing_first_debit_account_hint),
            val debitAccountPopupTitle: Localizer = Res(R.string.foreign_payment_landing_first_debit_account_popup_title),

            val middleSubtitle: Localizer = Res(R.string.foreign_payment_landing_first_middle_subtitle),

            val beneficiaryName: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_name),
            val beneficiaryNameHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_name_hint),

            val beneficiaryAddress: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_address),
            val beneficiaryAddressHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_address_hint),

            val beneficiaryCountry: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_country),
            val beneficiaryCountryHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_country_hint),
            val beneficiaryCountryPopupTitle: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_country_popup_title),
            val beneficiaryCountryPopupPlaceholder: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_country_popup_placeholder),

            val beneficiaryAccountNumber: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_account_number),
            val beneficiaryAccountNumberHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_account_number_hint),
            val beneficiaryAccountNumberError: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_account_number_error),

            val beneficiarySwiftCode: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_swift_code),
            val beneficiarySwiftCodeHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_beneficiary_swift_code_hint),

            val beneficiaryBankName: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_name),
            val beneficiaryBankNameHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_name_hint),

            val beneficiaryBankCode: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_code),
            val beneficiaryBankCodeHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_beneficiary_bank_code_hint),


            val beneficiaryBankCountry: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_country),
            val beneficiaryBankCountryHint: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_country_hint),
            val beneficiaryBankCountryPopupTitle: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_country_popup_title),
            val beneficiaryBankCountryPopupPlaceholder: Localizer = Res(R.string.foreign_payment_landing_first_beneficiary_bank_country_popup_placeholder),

            val cancelButton: Localizer = Res(R.string.foreign_payment_landing_first_cancel_button),
            val continueButton: Localizer = Res(R.string.foreign_payment_landing_first_continue_button),
            val confirmButton: Localizer = Res(R.string.foreign_payment_landing_first_confirm_button),

            val loading: Localizer = Res(R.string.foreign_payment_loading),
            val error: Localizer = Res(R.string.foreign_payment_error),
            val ok: Localizer = Res(R.string.foreign_payment_ok),
    )

    /**
     * Strings for the second foreign step: bottomSubtitle, currency, payment details and date with
     * hints, and commission type. Commission type has a label, a hint, a popup title and one popup
     * value property per token SHA, OUR and BEN. Each default names its R.string id directly, so
     * another option would need both a new property and a matching string resource before it
     * compiles. The buttons and the shared foreign_payment_ loading, error and ok match the first
     * step.
     */
    data class ForeignPaymentLandingSecondLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_top_bar_title),
        val topSubtitle: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_top_subtitle),
        val bottomSubtitle: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_bottom_subtitle),
        val currency: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_currency),
        val currencyHint: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_currency_hint),
        val currencyPopupTitle: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_currency_popup_title),
        val paymentDetails: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_payment_details),
        val paymentDetailsHint: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_payment_details_hint),
        val date: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_date),
        val dateHint: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_date_hint),
        val commissionType: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_commission_type),
        val commissionTypeHint: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_commission_type_hint),
        val commissionTypePopupTitle: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_commission_type_popup_title),
        val commissionTypeSHAPopupValue: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_commission_type_sha_popup_value),
        val commissionTypeOURPopupValue: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_commission_type_our_popup_value),
        val commissionTypeBENPopupValue: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_commission_type_ben_popup_value),
        val cancelButton: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_cancel_button),
        val continueButton: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_continue_button),
        val confirmButton: Localizer = Localizer.Res(R.string.foreign_payment_landing_second_confirm_button),
        val loading: Localizer = Localizer.Res(R.string.foreign_payment_loading),
        val error: Localizer = Localizer.Res(R.string.foreign_payment_error),
        val ok: Localizer = Localizer.Res(R.string.foreign_payment_ok),
    )

    /**
     * Strings for the third foreign step. Transfer purpose and transaction code each have a label,
     * a hint and a popup title. In the intermediary bank block, intermediaryBank reads the key
     * ending intermediary_bank_title, while intermediaryBankSwift and intermediaryBankName each
     * have a label and a hint. There are no debit account or beneficiary entries here; those
     * belong to ForeignPaymentLandingFirstLocalization.
     */
    data class ForeignPaymentLandingThirdLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.foreign_payment_landing_third_top_bar_title),
        val topSubtitle: Localizer = Localizer.Res(R.string.foreign_payment_landing_third_top_subtitle),
        val transferPurpose: Localizer = Localizer.Res(R.string.foreign_payment_landing_third_transfer_purpose),
        val transferPurposeHint: Localizer =
            Localizer.Res(R.string.foreign_payment_landing_third_transfer_purpose_hint),
        val transferPurposePopupTitle: Localizer =
            Localizer.Res(R.string.foreign_payment_landing_third_transfer_purpose_popup_title),
        val transactionCode: Localizer = Localizer.Res(R.string.foreign_payment_landing_third_transaction_code),
        val transactionCodeHint: Localizer =
            Localizer.Res(R.string.foreign_payment_landing_third_transaction_code_hint),
        val transactionCodePopupTitle: Localizer =
            Localizer.Res(R.string.foreign_payment_landing_third_transaction_code_popup_title),
        val intermediaryBank: Localizer =
            Localizer.Res(R.string.foreign_payment_landing_third_intermediary_bank_title),
        val intermediaryBankSwift: Localizer =
            Localizer.Res(R.string.foreign_payment_landing_third_intermediary_bank_swift),
        val intermediaryBankSwiftHint: Localizer =
            Localizer.Res(R.string.foreign_payment_landing_third_intermediary_bank_swift_hint),
        val intermediaryBankName: Localizer =
            Localizer.Res(R.string.foreign_payment_landing_third_intermediary_bank_name),
        val intermediaryBankNameHint: Localizer =
            Localizer.Res(R.string.foreign_payment_landing_third_intermediary_bank_name_hint),
        val cancelButton: Localizer = Localizer.Res(R.string.foreign_payment_landing_third_cancel_button),
        val continueButton: Localizer = Localizer.Res(R.string.foreign_payment_landing_third_continue_button),
        val confirmButton: Localizer = Localizer.Res(R.string.foreign_payment_landing_third_confirm_button),
        val loading: Localizer = Localizer.Res(R.string.foreign_payment_loading),
        val error: Localizer = Localizer.Res(R.string.foreign_payment_error),
        val ok: Localizer = Localizer.Res(R.string.foreign_payment_ok),
    )

    /**
     * One class for the labels of all three foreign steps. It takes the beneficiary address,
     * country, account number, swift code, bank name, bank code and bank country from the first
     * step, commission type from the second, and transfer purpose, transaction code and
     * intermediary bank swift and name from the third. It adds amount, commission amount,
     * converted amount, exchange rate, details and date. It carries labels only, with no hints,
     * popup titles, placeholders or error strings apart from the leave popup, and no
     * intermediaryBank heading like the third step's.
     */
    data class ForeignPaymentSummaryLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.foreign_payment_summary_title),
        val subtitle: Localizer = Localizer.Res(R.string.foreign_payment_summary_subtitle),
        val type: Localizer = Localizer.Res(R.string.foreign_payment_summary_type),
        val typeValue: Localizer = Localizer.Res(R.string.foreign_payment_summary_type_value),
        val debitAccount: Localizer = Localizer.Res(R.string.foreign_payment_summary_debit_account),
        val beneficiaryName: Localizer = Localizer.Res(R.string.foreign_payment_summary_beneficiary_name),
        val beneficiaryAddress: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_address),
        val beneficiaryCountry: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_country),
        val beneficiaryAccountNumber: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_account_number),
        val beneficiarySwiftCode: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_swift_code),
        val beneficiaryBankName: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_bank_name),
        val beneficiaryBankCode: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_bank_code),
        val beneficiaryBankCountry: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_beneficiary_bank_country),
        val amount: Localizer = Localizer.Res(R.string.foreign_payment_summary_amount),
        val commissionAmount: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_commission_amount),
        val convertedAmount: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_converted_amount),
        val exchangeRate: Localizer = Localizer.Res(R.string.foreign_payment_summary_exchange_rate),
        val details: Localizer = Localizer.Res(R.string.foreign_payment_summary_details),
        val date: Localizer = Localizer.Res(R.string.foreign_payment_summary_date),
        val commissionType: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_commission_type),
        val transferPurpose: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_transfer_purpose),
        val transactionCode: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_transaction_code),
        val intermediaryBankSwift: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_intermediary_bank_swift),
        val intermediaryBankName: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_intermediary_bank_name),
        val popupTitle: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_leave_title),
        val popupDescription: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_leave_description),
        val popupCancelButton: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_leave_cancel_button),
        val popupLeaveButton: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_leave_leave_button),
        val cancelButton: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_cancel_button),
        val confirmButton: Localizer =
            Localizer.Res(R.string.foreign_payment_summary_confirm_button),
        val loading: Localizer = Localizer.Res(R.string.foreign_payment_loading),
        val error: Localizer = Localizer.Res(R.string.foreign_payment_error),
        val ok: Localizer = Localizer.Res(R.string.foreign_payment_ok)
    )

    /**
     * Strings under payment_dialog_: one title, a subtitle and description for a positive and for
     * a negative outcome (paired by their suffix), exit and template buttons, and three template
     * messages for success, failure and saved. It has its own loading, error and ok ids instead of
     * reusing a flow's, so those three can read differently from the ones in the flow classes.
     */
    data class PaymentDialogLocalization(
		val topBarTitle: Localizer = Localizer.Res(R.string.payment_dialog_title),
		val subtitlePositive: Localizer = Localizer.Res(R.string.payment_dialog_subtitle_positive),
		val descriptionPositive: Localizer = Localizer.Res(R.string.payment_dialog_description_positive),
		val subtitleNegative: Localizer = Localizer.Res(R.string.payment_dialog_subtitle_negative),
		val descriptionNegative: Localizer = Localizer.Res(R.string.payment_dialog_description_negative),
		val exitButton: Localizer = Localizer.Res(R.string.payment_dialog_exit_button),
		val templateButton: Localizer = Localizer.Res(R.string.payment_dialog_template_button),
		val templateSuccessMessage: Localizer = Localizer.Res(R.string.payment_dialog_template_success_message),
		val templateFailureMessage: Localizer = Localizer.Res(R.string.payment_dialog_template_failure_message),
		val templateSavedMessage: Localizer = Localizer.Res(R.string.payment_dialog_template_saved_message),
		val loading: Localizer = Localizer.Res(R.string.payment_dialog_loading),
		val error: Localizer = Localizer.Res(R.string.payment_dialog_error),
		val ok: Localizer = Localizer.Res(R.string.payment_dialog_ok),
	)

    /**
     * Overview list strings: search placeholder, sub bar title, pdf and repeat buttons, pdf title
     * and open button, five status labels (processed, not successful, rejected, scheduled,
     * pending) and three pdf messages. The status labels share their names with
     * PaymentsOverviewDetailsLocalization but read separate keys, for example
     * payments_overview_landing_pending_state versus payments_overview_details_pending_state. A
     * wording change must therefore be made in both resources to keep them alike. loading, error
     * and ok use payments_overview_ ids shared with the filter and details classes.
     */
    data class PaymentsOverviewLandingLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.payments_overview_landing_top_bar_title),
        val searchBarTextPlaceholder: Localizer = Localizer.Res(R.string.payments_overview_landing_search_bar_text_placeholder),
        val subBarTitle: Localizer = Localizer.Res(R.string.payments_overview_landing_sub_bar_title),
        val pdfButton: Localizer = Localizer.Res(R.string.payments_overview_landing_pdf_button),
        val repeatButton: Localizer = Localizer.Res(R.string.payments_overview_landing_repeat_button),
        val pdfTitle: Localizer = Localizer.Res(R.string.payments_overview_landing_pdf_title),
        val pdfOpenButton: Localizer = Localizer.Res(R.string.payments_overview_landing_pdf_open_button),
        val processedState: Localizer = Localizer.Res(R.string.payments_overview_landing_processed_state),
        val notSuccessfulState: Localizer = Localizer.Res(R.string.payments_overview_landing_not_successful_state),
        val rejectedState: Localizer = Localizer.Res(R.string.payments_overview_landing_rejected_state),
        val scheduledState: Localizer = Localizer.Res(R.string.payments_overview_landing_scheduled_state),
        val pendingState: Localizer = Localizer.Res(R.string.payments_overview_landing_pending_state),
        val pdfSuccessMessage: Localizer = Localizer.Res(R.string.payments_overview_landing_pdf_success_message),
        val pdfFailureMessage: Localizer = Localizer.Res(R.string.payments_overview_landing_pdf_failure_message),
        val pdfSavedMessage: Localizer = Localizer.Res(R.string.payments_overview_landing_pdf_saved_message),
        val loading: Localizer = Localizer.Res(R.string.payments_overview_loading),
        val error: Localizer = Localizer.Res(R.string.payments_overview_error),
        val ok: Localizer = Localizer.Res(R.string.payments_overview_ok)
        )

    /**
     * Filter form strings. The account field has a label, a hint and a popup title. The date range
     * and the amount range each have a from and a to pair of label and hint. There are reset,
     * search, cancel and confirm buttons. Each criterion follows the same pattern: a label, a hint
     * and, for the one chosen from a list, a popup title, each backed by its own string resource.
     * loading, error and ok share the payments_overview_ ids.
     */
    data class PaymentsOverviewFilterLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.payments_overview_filter_top_bar_title),
        val accountLabel: Localizer = Localizer.Res(R.string.payments_overview_filter_account_label),
        val accountHint: Localizer = Localizer.Res(R.string.payments_overview_filter_account_hint),
        val accountPopupTitle: Localizer = Localizer.Res(R.string.payments_overview_filter_account_popup_title),
        val dateFromLabel: Localizer = Localizer.Res(R.string.payments_overview_filter_date_from_label),
        val dateFromHint: Localizer = Localizer.Res(R.string.payments_overview_filter_date_from_hint),
        val dateToLabel: Localizer = Localizer.Res(R.string.payments_overview_filter_date_to_label),
        val dateToHint: Localizer = Localizer.Res(R.string.payments_overview_filter_date_to_hint),
        val cancelButton: Localizer = Localizer.Res(R.string.payments_overview_filter_cancel_button),
        val confirmButton: Localizer = Localizer.Res(R.string.payments_overview_filter_confirm_button),
        val amountFromLabel: Localizer = Localizer.Res(R.string.payments_overview_filter_amount_from_label),
        val amountFromHint: Localizer = Localizer.Res(R.string.payments_overview_filter_amount_from_hint),
        val amountToLabel: Localizer = Localizer.Res(R.string.payments_overview_filter_amount_to_label),
        val amountToHint: Localizer = Localizer.Res(R.string.payments_overview_filter_amount_to_hint),
        val reset: Localizer = Localizer.Res(R.string.payments_overview_filter_reset),
        val searchButton: Localizer = Localizer.Res(R.string.payments_overview_filter_search_button),
        val loading: Localizer = Localizer.Res(R.string.payments_overview_loading),
        val error: Localizer = Localizer.Res(R.string.payments_overview_error),
        val ok: Localizer = Localizer.Res(R.string.payments_overview_ok)
    )

    /**
     * Declared as a plain class, not a data class, so unlike its siblings it has no generated
     * copy, equals, hashCode, toString or component functions. Overriding one entry means calling
     * the constructor with that named argument. It holds field labels for a single payment, pdf
     * and repeat buttons, five status labels, and one property per order type token. Each order
     * type property is named orderType plus the token as written and reads
     * payments_overview_details_ plus the lowercased token plus _order_type, for example
     * orderTypeALTOPUP with payments_overview_details_altopup_order_type. Nothing in this class
     * maps a token to its property.
     */
    class PaymentsOverviewDetailsLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.payments_overview_details_top_bar_title),
        val paymentTypeLabel: Localizer = Localizer.Res(R.string.payments_overview_details_payment_type_label),
        val fromAccountLabel: Localizer = Localizer.Res(R.string.payments_overview_details_from_account_label),
        val toAccountLabel: Localizer = Localizer.Res(R.string.payments_overview_details_to_account_label),
        val beneficiaryNameLabel: Localizer = Localizer.Res(R.string.payments_overview_details_beneficiary_name_label),
        val receiveDateLabel: Localizer = Localizer.Res(R.string.payments_overview_details_receive_date_label),
        val amountLabel: Localizer = Localizer.Res(R.string.payments_overview_details_amount_label),
        val statusLabel: Localizer = Localizer.Res(R.string.payments_overview_details_status_label),
        val descriptionLabel: Localizer = Localizer.Res(R.string.payments_overview_details_description_label),
        val pdfButton: Localizer = Localizer.Res(R.string.payments_overview_details_pdf_button),
        val repeatButton: Localizer = Localizer.Res(R.string.payments_overview_details_repeat_button),
        val pdfTitle: Localizer = Localizer.Res(R.string.payments_overview_details_pdf_title),
        val pdfOpenButton: Localizer = Localizer.Res(R.string.payments_overview_details_pdf_open_button),
        val orderTypeALINTRA: Localizer = Localizer.Res(R.string.payments_overview_details_alintra_order_type),
        val orderTypeALUTILITY: Localizer = Localizer.Res(R.string.payments_overview_details_alutility_order_type),
        val orderTypeALTREASURY: Localizer = Localizer.Res(R.string.payments_overview_details_altreasury_order_type),
        val orderTypeALKUIK: Localizer = Localizer.Res(R.string.payments_overview_details_alkuik_order_type),
        val orderTypeALDOMESTIC: Localizer = Localizer.Res(R.string.payments_overview_details_aldomestic_order_type),
        val orderTypeALINTERNAL: Localizer = Localizer.Res(R.string.payments_overview_details_alinternal_order_type),
        val orderTypeALFOREIGN: Localizer = Localizer.Res(R.string.payments_overview_details_alforeign_order_type),
        val orderTypeALCARDPAY: Localizer = Localizer.Res(R.string.payments_overview_details_alcardpay_order_type),
        val orderTypeALINTRSAFE: Localizer = Localizer.Res(R.string.payments_overview_details_alintrsafe_order_type),
        val orderTypeALDOMSAFE: Localizer = Localizer.Res(R.string.payments_overview_details_aldomsafe_order_type),
        val orderTypeALFRNSAFE: Localizer = Localizer.Res(R.string.payments_overview_details_alfrnsafe_order_type),
        val orderTypeALTOPUP: Localizer = Localizer.Res(R.string.payments_overview_details_altopup_order_type),
        val orderTypeUPLDOC: Localizer = Localizer.Res(R.string.payments_overview_details_upldoc_order_type),
        val orderTypeALPREFRATE: Localizer = Localizer.Res(R.string.payments_overview_details_alprefrate_order_type),
        val orderTypeGIRO: Localizer = Localizer.Res(R.string.payments_overview_details_giro_order_type),
        val orderTypeMUNICIP: Localizer = Localizer.Res(R.string.payments_overview_details_municip_order_type),
        val orderTypeTAX: Localizer = Localizer.Res(R.string.payments_overview_details_tax_order_type),
        val orderTypeSAVINGS: Localizer = Localizer.Res(R.string.payments_overview_details_savings_order_type),
        val orderTypeCUSTOMS: Localizer = Localizer.Res(R.string.payments_overview_details_customs_order_type),
        val orderTypeTRAFFIC: Localizer = Localizer.Res(R.string.payments_overview_details_traffic_order_type),
        val orderTypeMINISTRY: Localizer = Localizer.Res(R.string.payments_overview_details_ministry_order_type),
        val orderTypeWATERBILL: Localizer = Localizer.Res(R.string.payments_overview_details_waterbill_order_type),
        val orderTypePRPARK: Localizer = Localizer.Res(R.string.payments_overview_details_prpark_order_type),
        val processedState: Localizer = Localizer.Res(R.string.payments_overview_details_processed_state),
        val notSuccessfulState: Localizer = Localizer.Res(R.string.payments_overview_details_not_successful_state),
        val rejectedState: Localizer = Localizer.Res(R.string.payments_overview_details_rejected_state),
        val scheduledState: Localizer = Localizer.Res(R.string.payments_overview_details_scheduled_state),
        val pendingState: Localizer = Localizer.Res(R.string.payments_overview_details_pending_state),
        val loading: Localizer = Localizer.Res(R.string.payments_overview_loading),
        val error: Localizer =  Localizer.Res(R.string.payments_overview_error),
        val ok: Localizer = Localizer.Res(R.string.payments_overview_ok)

    )

    /**
     * Template list strings: search placeholder, sub bar title, an action popup with a title and
     * three values (send money, edit template, delete template), and a delete confirmation popup
     * with a title, description, cancel button and delete button. loading, error and ok use
     * payment_templates_ ids shared with PaymentTemplatesEditLocalization, so by default both
     * classes give the same text for those three.
     */
    data class PaymentTemplatesLandingLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.payment_templates_landing_top_bar_title),
        val searchBarTextPlaceholder: Localizer = Localizer.Res(R.string.payment_templates_landing_search_bar_text_placeholder),
        val subBarTitle: Localizer = Localizer.Res(R.string.payment_templates_landing_sub_bar_title),

        val actionPopupTitle: Localizer = Localizer.Res(R.string.payment_templates_landing_action_popup_title),
        val sendMoneyPopupValue: Localizer = Localizer.Res(R.string.payment_templates_landing_action_send_money_popup_value),
        val editTemplatePopupValue: Localizer = Localizer.Res(R.string.payment_templates_landing_action_edit_template_popup_value),
        val deleteTemplatePopupValue: Localizer = Localizer.Res(R.string.payment_templates_landing_action_delete_template_popup_value),

        val deletePopupTitle: Localizer = Localizer.Res(R.string.payment_templates_landing_delete_popup_title),
        val deletePopupDescription: Localizer = Localizer.Res(R.string.payment_templates_landing_delete_popup_description),
        val deletePopupCancelButton: Localizer = Localizer.Res(R.string.payment_templates_landing_delete_popup_cancel_button),
        val deletePopupDeleteButton: Localizer = Localizer.Res(R.string.payment_templates_landing_delete_popup_delete_button),

        val loading: Localizer = Localizer.Res(R.string.payment_templates_loading),
        val error: Localizer = Localizer.Res(R.string.payment_templates_error),

        val ok: Localizer = Localizer.Res(R.string.payment_templates_ok)
    )

    /**
     * Edit form strings: top and sub bar titles, labels for template name, beneficiary name and
     * beneficiary account number, and a single saveChangesButton. Unlike the payment forms it has
     * no hints, no cancel button and no account number error string. The trailing comma before the
     * closing parenthesis is allowed by Kotlin, so adding another entry only needs a new line.
     */
    data class PaymentTemplatesEditLocalization(

        val topBarTitle: Localizer = Localizer.Res(R.string.payment_templates_edit_top_bar_title),
        val subBarTitle: Localizer = Localizer.Res(R.string.payment_templates_edit_sub_bar_title),
        val templateName: Localizer = Localizer.Res(R.string.payment_templates_edit_template_name),
        val beneficiaryName: Localizer = Localizer.Res(R.string.payment_templates_edit_beneficiary_name),
        val beneficiaryAccountNumber: Localizer = Localizer.Res(R.string.payment_templates_edit_beneficiary_account_number),
        val saveChangesButton: Localizer = Localizer.Res(R.string.payment_templates_edit_save_changes_button),
        val loading: Localizer = Localizer.Res(R.string.payment_templates_loading),
        val error: Localizer = Localizer.Res(R.string.payment_templates_error),
        val ok: Localizer = Localizer.Res(R.string.payment_templates_ok),

        )

    /**
     * Built once with all defaults when PaymentsLocalization is constructed. Being a val it cannot
     * be reassigned, so a caller that needs one changed string takes copy() of this value instead.
     */
    val paymentsLandingLocalization: PaymentsLandingLocalization = PaymentsLandingLocalization()

    /**
     * Default internal landing strings; by default its loading, error and ok wrap the same ids as
     * internalPaymentSummaryLocalization below.
     */
    val internalPaymentLandingLocalization: InternalPaymentLandingLocalization = InternalPaymentLandingLocalization()

    /**
     * Property initialisers run in declaration order, but none reads another, so reordering these
     * properties changes nothing they hold.
     */
    val internalPaymentSummaryLocalization: InternalPaymentSummaryLocalization = InternalPaymentSummaryLocalization()

    /**
     * Default domestic landing strings; within these properties it is the only holder of the
     * urgent payment popup title, description and OK button.
     */
    val domesticPaymentLandingLocalization: DomesticPaymentLandingLocalization = DomesticPaymentLandingLocalization()

    /**
     * Default domestic summary strings, including the urgentPaymentYes and urgentPaymentNo
     * answers.
     */
    val domesticPaymentSummaryLocalization: DomesticPaymentSummaryLocalization = DomesticPaymentSummaryLocalization()

    /**
     * Default within-bank landing strings, among them the currency label, hint and popup title.
     */
    val withinBankPaymentLandingLocalization: WithinBankPaymentLandingLocalization = WithinBankPaymentLandingLocalization()

    /**
     * Default within-bank summary strings; its class spells defaults with the bare Res, yet its
     * values are of the same Localizer.Res kind as the rest.
     */
    val withinBankPaymentSummaryLocalization: WithinBankPaymentSummaryLocalization = WithinBankPaymentSummaryLocalization()

    /**
     * First foreign step. With the second, third and summary properties it shares the
     * foreign_payment_ loading, error and ok ids, so all four hold equal resource ids for those
     * fields by default.
     */
    val foreignPaymentLandingFirstLocalization: ForeignPaymentLandingFirstLocalization = ForeignPaymentLandingFirstLocalization()

    /**
     * Second foreign step, the one holding the three commission type popup values.
     */
    val foreignPaymentLandingSecondLocalization: ForeignPaymentLandingSecondLocalization = ForeignPaymentLandingSecondLocalization()

    /**
     * Third foreign step, holding the transfer purpose, transaction code and intermediary bank
     * strings.
     */
    val foreignPaymentLandingThirdLocalization: ForeignPaymentLandingThirdLocalization = ForeignPaymentLandingThirdLocalization()

    /**
     * Foreign summary, one object covering the labels of all three foreign steps.
     */
    val foreignPaymentSummaryLocalization: ForeignPaymentSummaryLocalization = ForeignPaymentSummaryLocalization()

    /**
     * Dialog strings, which carry their own payment_dialog_ loading, error and ok.
     */
    val paymentDialogLocalization: PaymentDialogLocalization = PaymentDialogLocalization()

    /**
     * Overview list strings; its status labels read the landing keys, not the details keys.
     */
    val paymentsOverviewLandingLocalization: PaymentsOverviewLandingLocalization = PaymentsOverviewLandingLocalization()

    /**
     * Filter strings; shares payments_overview_ loading, error and ok with the overview landing
     * and details properties.
     */
    val paymentsOverviewFilterLocalization: PaymentsOverviewFilterLocalization = PaymentsOverviewFilterLocalization()

    /**
     * Its type is a plain class, so comparing two such values with == checks identity, while the
     * data class properties beside it compare their entries.
     */
    val paymentsOverviewDetailsLocalization: PaymentsOverviewDetailsLocalization = PaymentsOverviewDetailsLocalization()

    /**
     * Template list strings with the action and delete popups.
     */
    val paymentTemplatesLandingLocalization: PaymentTemplatesLandingLocalization = PaymentTemplatesLandingLocalization()

    /**
     * Template edit strings, sharing payment_templates_ loading, error and ok with the property
     * above.
     */
    val paymentTemplatesEditLocalization: PaymentTemplatesEditLocalization = PaymentTemplatesEditLocalization()
}
