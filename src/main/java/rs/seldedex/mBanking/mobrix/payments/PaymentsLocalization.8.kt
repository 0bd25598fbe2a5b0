package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Groups the localized texts for the payments screens as nested data classes. Every field defaults
 * to a string resource, so callers can replace single texts through constructor arguments or
 * copy() and keep the rest. In the third-step class, loading, error and ok point to general
 * foreign_payment keys rather than the landing_third ones, so editing those strings changes more
 * than this step.
 */
class PaymentsLocalization {

    // Localized texts for the third step of the foreign payment landing screen.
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
}
