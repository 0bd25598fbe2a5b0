/*
 * Groups the dashboard's user-facing text into Localizer values, with one data class per screen
 * area. Each field wraps a string resource id from the app's R class, so the wording lives in
 * resources rather than in code. DashboardLocalization builds one default instance of every group
 * and exposes them as read-only properties. Every constructor parameter has a default, so a group
 * can be built or copied with chosen fields replaced while the rest keep their resources.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Holds no state beyond the six group instances created when it is constructed. Each new
 * DashboardLocalization makes fresh ones, and because data class equality compares fields, two
 * default groups of the same type compare equal.
 */
class DashboardLocalization {
    // Localized strings for various dashboard components
    data class DashboardWelcomeLocalization(
        val message: Localizer = Localizer.Res(R.string.dashboard_welcome_message),
    )

    /**
     * Holds the texts for the top-up button, the kuik button and the clipboard alert's
     * description.
     */
    data class DashboardAccountsLocalization(
        val topUpButton: Localizer = Localizer.Res(R.string.dashboard_accounts_topup_button),
        val kuikButton: Localizer = Localizer.Res(R.string.dashboard_accounts_kuik_button),
        val clipboardAlertDescription: Localizer = Localizer.Res(R.string.dashboard_accounts_clipboard_alert_description),
    )

    /**
     * Holds the section title, the show-more button text and one label per payment kind, with
     * default as a separate label. Its savings uses a different resource from savings in
     * DashboardProductsLocalization.
     */
    data class DashboardPaymentsLocalization(
        val recentPayments: Localizer = Localizer.Res(R.string.dashboard_payments_title),
        val showMore: Localizer = Localizer.Res(R.string.dashboard_payments_show_more_button),
        val internal: Localizer = Localizer.Res(R.string.dashboard_payments_internal),
        val domestic: Localizer = Localizer.Res(R.string.dashboard_payments_domestic),
        val foreign: Localizer = Localizer.Res(R.string.dashboard_payments_foreign),
        val card: Localizer = Localizer.Res(R.string.dashboard_payments_card),
        val treasury: Localizer = Localizer.Res(R.string.dashboard_payments_treasury),
        val utility: Localizer = Localizer.Res(R.string.dashboard_payments_utility),
        val giro: Localizer = Localizer.Res(R.string.dashboard_payments_giro),
        val municipality: Localizer = Localizer.Res(R.string.dashboard_payments_municipality),
        val tax: Localizer = Localizer.Res(R.string.dashboard_payments_tax),
        val savings: Localizer = Localizer.Res(R.string.dashboard_payments_savings),
        val customs: Localizer = Localizer.Res(R.string.dashboard_payments_customs),
        val traffic: Localizer = Localizer.Res(R.string.dashboard_payments_traffic),
        val ministry: Localizer = Localizer.Res(R.string.dashboard_payments_ministry),
        val waterbill: Localizer = Localizer.Res(R.string.dashboard_payments_waterbill),
        val default: Localizer = Localizer.Res(R.string.dashboard_payments_default),
    )

    data class DashboardProductsLocalization(
        val savings: Localizer = Localizer.Res(R.string.dashboard_products_savings_title),
        val loans: Localizer = Localizer.Res(R.string.dashboard_products_loans_title),
    )

    data class DashboardExtraLocalization(
        val transactions: Localizer = Localizer.Res(R.string.dashboard_extra_transactions_title),
        val utilities: Localizer = Localizer.Res(R.string.dashboard_extra_utilities_title),
        val standingOrders: Localizer = Localizer.Res(R.string.dashboard_extra_standing_orders_title),
        val cards: Localizer = Localizer.Res(R.string.dashboard_extra_cards_title),
    )

    /**
     * Holds the labels for the bottom bar's five entries. Replacing one with copy() leaves the
     * other four on their resources.
     */
    data class DashboardBottomBarLocalization(
        val home: Localizer = Localizer.Res(R.string.dashboard_bottom_bar_home),
        val payments: Localizer = Localizer.Res(R.string.dashboard_bottom_bar_payments),
        val brarotro: Localizer = Localizer.Res(R.string.dashboard_bottom_bar_brarotro),
        val offers: Localizer = Localizer.Res(R.string.dashboard_bottom_bar_offers),
        val settings: Localizer = Localizer.Res(R.string.dashboard_bottom_bar_settings),
    )

    // Instances of each sub-localization
    val dashboardAccountsLocalization = DashboardAccountsLocalization()
    /**
     * These initializers run in declaration order, but none reads another, so reordering them
     * changes nothing.
     */
    val dashboardWelcomeLocalization = DashboardWelcomeLocalization()
    val dashboardExtraLocalization = DashboardExtraLocalization()
    val dashboardPaymentsLocalization = DashboardPaymentsLocalization()
    val dashboardProductsLocalization = DashboardProductsLocalization()
    val dashboardBottomBarLocalization = DashboardBottomBarLocalization()
}
