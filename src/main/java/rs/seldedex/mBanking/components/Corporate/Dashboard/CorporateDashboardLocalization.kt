/*
 * Groups the string resources for the corporate dashboard into nested data classes of Localizer
 * values, one per dashboard section. Each property defaults to a Localizer.Res holding a resource
 * id, so building a group with no arguments yields its standard labels. The outer class creates
 * one default instance of each group, so a caller gets every dashboard label from a single object.
 * Because the groups are data classes, a caller can derive a variant with copy, for example
 * copy(home = otherLocalizer), and the other labels keep their defaults.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard

import com.garmeren.mobrix.design.util.Localizer
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * The constructor takes no arguments, so every instance holds the default labels. Different text
 * means editing the defaults or copying a group.
 */
class CorporateDashboardLocalization() {

    /**
     * Holds a single label, the description text of the clipboard alert in the accounts section.
     */
    data class DashboardAccountsLocalization(
        val clipboardAlertDescription: Localizer = Localizer.Res(
            R.string.corporate_dashboard_accounts_clipboard_alert_description
        )
    )

    /**
     * Each of the four bottom bar entries has its own resource id, so a tab is renamed in the
     * string resources rather than here.
     */
    data class DashboardBottomBarLocalization(
        val home: Localizer = Localizer.Res(
            R.string.corporate_dashboard_bottom_bar_home
        ),
        val payments: Localizer = Localizer.Res(
            R.string.corporate_dashboard_bottom_bar_payments
        ),
        val packages: Localizer = Localizer.Res(
            R.string.corporate_dashboard_bottom_bar_packages
        ),
        val settings: Localizer = Localizer.Res(
            R.string.corporate_dashboard_bottom_bar_settings
        )
    )

    data class DashboardExtraLocalization(
        val transactions: Localizer = Localizer.Res(R.string.corporate_dashboard_extra_transactions_title),
        val templates: Localizer = Localizer.Res(R.string.corporate_dashboard_extra_templates_title),
        val cards: Localizer = Localizer.Res(R.string.corporate_dashboard_extra_cards_title),
        val statements: Localizer = Localizer.Res(R.string.corporate_dashboard_extra_statements_title)
    )

    /**
     * Holds the section title, the show-more button text and one label per payment kind. The
     * caller picks which label a payment gets, and default is one more label alongside the
     * kind-specific ones.
     */
    data class DashboardPaymentsLocalization(
        val recentPayments : Localizer = Localizer.Res(R.string.corporate_dashboard_payments_title),
        val showMore : Localizer = Localizer.Res(R.string.corporate_dashboard_payments_show_more_button),
        val internal: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_internal),
        val domestic: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_domestic),
        val foreign: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_foreign),
        val card: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_card),
        val treasury: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_treasury),
        val utility: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_utility),
        val giro: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_giro),
        val municipality: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_municipality),
        val tax: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_tax),
        val savings: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_savings),
        val customs: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_customs),
        val traffic: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_traffic),
        val ministry: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_ministry),
        val waterbill: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_waterbill),
        val default: Localizer = Localizer.Res(R.string.corporate_dashboard_payments_default)
    )

    data class DashboardProductsLocalization(
        val accounts : Localizer = Localizer.Res(R.string.corporate_dashboard_products_accounts_title),
        val loans : Localizer = Localizer.Res(R.string.corporate_dashboard_products_loans_title)
    )

    data class DashboardWelcomeLocalization(
        val message : Localizer = Localizer.Res(R.string.corporate_dashboard_welcome_message),
    )

    /**
     * Each outer instance builds its own six group instances at construction. All properties are
     * vals, so the groups stay fixed once created.
     */
    val dashboardAccountsLocalization = DashboardAccountsLocalization()
    val dashboardWelcomeLocalization = DashboardWelcomeLocalization()
    val dashboardExtraLocalization = DashboardExtraLocalization()
    val dashboardPaymentsLocalization = DashboardPaymentsLocalization()
    val dashboardProductsLocalization = DashboardProductsLocalization()
    val dashboardBottomBarLocalization = DashboardBottomBarLocalization()

}
