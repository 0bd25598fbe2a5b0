/*
 * Gathers every text label that the standing orders list screen and its type and sort bottom
 * sheets show, each resolved from an Android string resource by default.
 */
package rs.seldedex.mBanking.mobrix.standing_orders

import com.garmeren.mobrix.design.util.Localizer

import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Each of the 17 properties defaults to a Localizer.Res wrapping an id from R, so a no-argument
 * constructor gives the full resource-backed set. Named arguments or copy() can swap single
 * labels, for example copy(ok = other), while the rest keep their defaults. Because it is a data
 * class, equals and hashCode compare all 17 values, so two instances built with the same arguments
 * are equal.
 */
data class StandingOrdersListLocalizer(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_standingorders_list_topbar_title),
    val searchBarTextPlaceholder: Localizer = Localizer.Res(R.string.mobrix_standingorders_list_search_bar_text_placeholder),
    val listSubHeaderTitle: Localizer = Localizer.Res(R.string.mobrix_standingorders_list_subheader_title),
    val standingOrderTypeBottomSheetTitle: Localizer = Localizer.Res(R.string.morbix_standingorders_new_order_between_customer_standing_order_type_bottom_sheet_title),
    val standingOrderSortBottomSheetTitle: Localizer = Localizer.Res(R.string.morbix_standingorders_sort_title),
    val textLabel: Localizer = Localizer.Res(R.string.mobrix_standingorders_screen1_input_label),
    val standingOrderBetweenCustomerAccountsLabel: Localizer = Localizer.Res(R.string.mobrix_standingorders_list_between_customer_accounts_label),
    val standingOrderSortAscLabel: Localizer = Localizer.Res(R.string.mobrix_standingorders_list_sort_asc_label),
    val standingOrderSortDescLabel: Localizer = Localizer.Res(R.string.mobrix_standingorders_list_sort_desc_label),
    val standingOrderWithinBank: Localizer = Localizer.Res(R.string.mobrix_standingorders_list_within_bank_label),
    val standingOrderOutsideOfBank: Localizer = Localizer.Res(R.string.mobrix_standingorders_list_outside_of_bank_label),
    val buttonNewStandingOrder: Localizer = Localizer.Res(R.string.mobrix_standingorders_list_button_new_standing_order),
    val loading: Localizer = Localizer.Res(R.string.morbix_standingorders_loading),
    val error: Localizer = Localizer.Res(R.string.morbix_standingorders_error),
    val ok: Localizer = Localizer.Res(R.string.morbix_standingorders_ok),
    val all: Localizer = Localizer.Res(R.string.morbix_standingorders_sort_all),
    val name: Localizer = Localizer.Res(R.string.morbix_standingorders_sort_name)
)
