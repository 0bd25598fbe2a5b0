package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Every text defaults to a string resource, so PaymentsLocalization() needs no arguments. A caller
 * can replace single entries by named argument or copy() and keep the rest. The dialog texts sit
 * in a nested class with their own defaults, and a new one is built for each instance that does
 * not pass it.
 */
data class PaymentsLocalization(
	val getCardTitle: Localizer = Localizer.Res(R.string.card_rbadd_quick_wise_pay_title),
	val getCardSubtitle: Localizer = Localizer.Res(R.string.card_rbadd_quick_wise_pay_body),
	val paymentTypeSelectorTitle: Localizer = Localizer.Res(R.string.payment_type_selector_title),
	val paymentReceiverDetailsBenificiary: Localizer = Localizer.Res(R.string.payment_reciever_details_benifituary),
	val paymentDialogLocalization: PaymentDialogLocalization = PaymentDialogLocalization(),
	val paymentPreviewPaymentAmountTitle: Localizer = Localizer.Res(R.string.payment_preview_amount_title),
	val paymentErrorMessagePayee: Localizer = Localizer.Res(R.string.payment_error_msg_payee),
	val paymentErrorMessagePayer: Localizer = Localizer.Res(R.string.payment_error_msg_payer),
	val paymentErrorMessageAmount: Localizer = Localizer.Res(R.string.payment_error_msg_payemnent_amount),
) {
	// Localized texts shown by the payment result dialog.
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
}
