package rs.seldedex.mBanking.mobrix.payments

import com.garmeren.mobrix.design.util.Localizer
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Holds no state of its own and only groups localization sets for payments screens. Calling
 * PaymentsOverviewFilterLocalization() with no arguments yields every text from string resources,
 * while named arguments or copy() replace single entries. The loading, error and ok entries use
 * payments_overview_ keys rather than filter keys, so editing those strings affects every user of
 * those keys.
 */
class PaymentsLocalization {
    // Localized texts of the payments overview filter.
    data class PaymentsOverviewFilterLocalization(
        val topBarTitle: Localizer = Localizer.Res(R.string.payments_overview_filter_top_bar_title),
        val accountLabel: Localizer = Localizer.Res(R.string.payments_overview_filter_account_label),
        val accountHint: Localizer = Localizer.Res(R.string.payments_overview_filter_account_hint),
        val accountPopupTitle: Localizer = Localizer.Res(R.string.payments_overview_filter_account_popup_title),
        val dateFromLabel: Localizer = Localizer.Res(R.string.payments_overview_filter_date_from_label),
        val dateFromHint: Localizer = Localizer.Res(R.string.payments_overview_filter_date_from_hint),
        val dateToLabel: Localizer = Localizer.Res(R.string.payments_overview_filter_date_to_label),
        val dateToHint: Localizer = Localizer.Res(R.string.payments_overview_filter_date_to_hint),
        val cancelButton: Localizer = Localizer.Res(R.string.payments_overview_filter_cancel_button),
        val confirmButton: Localizer = Localizer.Res(R.string.payments_overview_filter_confirm_button),
        val amountFromLabel: Localizer = Localizer.Res(R.string.payments_overview_filter_amount_from_label),
        val amountFromHint: Localizer = Localizer.Res(R.string.payments_overview_filter_amount_from_hint),
        val amountToLabel: Localizer = Localizer.Res(R.string.payments_overview_filter_amount_to_label),
        val amountToHint: Localizer = Localizer.Res(R.string.payments_overview_filter_amount_to_hint),
        val reset: Localizer = Localizer.Res(R.string.payments_overview_filter_reset),
        val searchButton: Localizer = Localizer.Res(R.string.payments_overview_filter_search_button),
        val loading: Localizer = Localizer.Res(R.string.payments_overview_loading),
        val error: Localizer = Localizer.Res(R.string.payments_overview_error),
        val ok: Localizer = Localizer.Res(R.string.payments_overview_ok)
    )
}
