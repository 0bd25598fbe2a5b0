package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Holder for the localized text sets of the payments screens. It has no state of its own and
 * serves only to group the nested classes.
 */
class PaymentsLocalization {

    /**
     * Each field defaults to a string resource, so a no-argument instance gives the full set.
     * Callers can swap single entries through named arguments or copy(). The last three fields use
     * the shared foreign_payment_* keys rather than the landing_second keys, so changing those
     * strings also changes them wherever else those keys are used.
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
}
