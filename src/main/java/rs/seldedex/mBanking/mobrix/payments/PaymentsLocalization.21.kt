package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Groups the text for the payment screens. Neither nested group has a default here, so a caller
 * must supply both. Each can be built with no arguments, for example
 * PaymentsLocalization(PaymentsOverviewLandingLocalization(),
 * WithinBankPaymentLandingLocalization()).
 */
data class PaymentsLocalization(
    val paymentsOverviewLanding: PaymentsOverviewLandingLocalization,
    val withinBankPaymentLanding: WithinBankPaymentLandingLocalization,
){
    /**
     * Text for the within-bank transfer form. Every field defaults to a string resource id wrapped
     * in Localizer.Res, so building this needs no Context. Named arguments can replace any single
     * entry and leave the rest unchanged. Each field maps one to one to a resource key, so
     * renaming a key in the string resources means changing the matching line here.
     */
    data class WithinBankPaymentLandingLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_top_bar_title),
        val topSubtitle: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_top_subtitle),
        val debitAccount: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_debit_account),
        val debitAccountHint: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_debit_account_hint),
        val debitAccountPopupTitle: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_debit_account_popup_title),
        val beneficiaryName: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_beneficiary_name),
        val beneficiaryNameHint: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_beneficiary_name_hint),
        val beneficiaryAccountNumber: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_beneficiary_account_number),
        val beneficiaryAccountNumberHint: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_beneficiary_account_number_hint),
        val beneficiaryAccountNumberError: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_beneficiary_account_number_error),
        val middleSubtitle: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_middle_subtitle),
        val bottomSubtitle: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_bottom_subtitle),
        val currency: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_currency),
        val currencyHint: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_currency_hint),
        val currencyPopupTitle: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_currency_popup_title),
        val paymentDetails: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_payment_details),
        val paymentDetailsHint: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_payment_details_hint),
        val date: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_date),
        val dateHint: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_date_hint),
        val cancelButton: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_cancel_button),
        val reviewButton: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_review_button),
        val confirmButton: Localizer = Localizer.Res(R.string.within_bank_transfer_landing_confirm_button),
        val loading: Localizer = Localizer.Res(R.string.within_bank_transfer_loading),
        val error: Localizer = Localizer.Res(R.string.within_bank_transfer_error),
        val ok: Localizer = Localizer.Res(R.string.within_bank_transfer_ok),
        )

    /**
     * Text for the payments overview list, its PDF actions and the five payment state labels. The
     * defaults work the same way as in the transfer form. The loading, error and ok keys use the
     * payments_overview prefix without the landing segment, so a search by the landing prefix will
     * not find them.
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
}
