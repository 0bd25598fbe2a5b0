package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * All payment-related user-facing strings.
 * Defaults are [Localizer.Res] refs to the app's string resources.
 */
class PaymentsLocalization(
    val paymentLandingScreenLocalization: PaymentLandingScreenLocalization = PaymentLandingScreenLocalization(),
    val reviewPaymentScreenLocalization: ReviewPaymentScreenLocalization = ReviewPaymentScreenLocalization(),
    val confirmationScreenLocalization: ConfirmationScreenLocalization = ConfirmationScreenLocalization(),
    val paymentTypeBottomSheetsLocalization: PaymentTypeBottomSheetsLocalization = PaymentTypeBottomSheetsLocalization(),
    /**
     * Localization for internal payment screens.
     */
    val internalPaymentLandingLocalization: InternalPaymentLandingLocalization = InternalPaymentLandingLocalization(),
) {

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
}
