package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

// Localized texts for the payments screens.
class PaymentsLocalization(
) {

    /**
     * No field has a default, so the caller must supply every text. Fields are grouped by where
     * they appear: landing entries and section subtitles, then bottom sheet choices, then bottom
     * bar tabs. Adding a field breaks every constructor call until it is given.
     */
    data class PaymentsLandingLocalization(
        val title: Localizer,
        val subtitlePayments: Localizer,
        val transfers: Localizer,
        val kuik: Localizer,
        val standingOrders: Localizer,
        val prishtinaParking: Localizer,
        val utility: Localizer,
        val topUp: Localizer,
        val payCard: Localizer,
        val scanAndPay: Localizer,
        val subtitleOverview: Localizer,
        val paymentOverview: Localizer,
        val paymentTemplates: Localizer,

        val bottomSheetTitle: Localizer,
        val bottomSheetWithinAccounts: Localizer,
        val bottomSheetWithinBank: Localizer,
        val bottomSheetDomestic: Localizer,
        val bottomSheetForeign: Localizer,

        val bottomBarDashboard: Localizer,
        val bottomBarPayments: Localizer,
        val bottomBarProducts: Localizer,
        val bottomBarSettings: Localizer,

        )

    /**
     * Every text defaults to a string resource, so a no-argument instance gives the full templates
     * screen. Callers pass only the texts they override, and copy() can swap single entries.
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
}
