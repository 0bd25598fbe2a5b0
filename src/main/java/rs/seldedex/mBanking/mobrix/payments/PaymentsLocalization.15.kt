package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Serves only as a namespace: it holds no state, and the nested data class is not inner, so it can
 * be built without an instance. Callers may override single texts through named arguments or
 * copy().
 */
class PaymentsLocalization {

    // Texts of the payment templates edit screen. Its fields default to the matching string resources.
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
}
