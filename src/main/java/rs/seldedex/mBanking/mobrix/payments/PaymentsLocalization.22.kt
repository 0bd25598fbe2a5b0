package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Groups the payment screens' texts as nested data classes. Every field in
 * WithinBankPaymentLandingLocalization defaults to a Localizer.Res built from an R.string id, so a
 * no-argument instance supplies the full set and no Context is needed to create it. Because it is
 * a data class, a caller can replace single texts through named constructor arguments or copy().
 * The loading, error and ok keys use the within_bank_payment_ prefix without landing, unlike the
 * other fields.
 */
class PaymentsLocalization {

  // Localized texts of the within-bank payment landing screen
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

}
