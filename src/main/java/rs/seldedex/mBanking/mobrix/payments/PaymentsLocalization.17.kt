package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

// Localized text holders for the payments landing screen and the payment overview details screen.
class PaymentsLocalization {
    /**
     * Every property defaults to a string resource, so a bare constructor call gives the full
     * landing text set. Because this is a data class, copy() can replace a single entry and keep
     * the other defaults, and two instances compare equal when all their holders are equal.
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
     * Unlike the landing holder, nothing here has a default, so the caller must pass every label.
     * This is a plain class, so it has no copy() and compares by reference, not by its values.
     * There is one orderType property for each order type name, with the name kept as written.
     */
    class PaymentsOverviewDetailsLocalization(
        val topBarTitle: Localizer,

        val paymentTypeLabel: Localizer,
        val fromAccountLabel: Localizer,
        val toAccountLabel: Localizer,
        val beneficiaryNameLabel: Localizer,

        val receiveDateLabel: Localizer,
        val amountLabel: Localizer,
        val statusLabel: Localizer,
        val descriptionLabel: Localizer,

        val pdfButton: Localizer,
        val repeatButton: Localizer,
        val pdfTitle: Localizer,
        val pdfOpenButton: Localizer,

        val orderTypeALINTRA: Localizer,
        val orderTypeALUTILITY: Localizer,
        val orderTypeALTREASURY: Localizer,
        val orderTypeALKUIK: Localizer,
        val orderTypeALDOMESTIC: Localizer,
        val orderTypeALINTERNAL: Localizer,
        val orderTypeALFOREIGN: Localizer,
        val orderTypeALCARDPAY: Localizer,
        val orderTypeALINTRSAFE: Localizer,
        val orderTypeALDOMSAFE: Localizer,
    )
}
