/*
 * Bundles every text the standing-order summary screen shows as Localizer resource references that
 * are resolved later. These cover the title and loading state, the buttons and section headers,
 * the leave dialog and the success messages.
 */
package rs.seldedex.mBanking.mobrix.standing_orders

import com.garmeren.mobrix.design.util.Localizer
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Each field defaults to a Localizer.Res, so a caller can swap in any Localizer for a single text.
 * As a data class, copy() replaces single fields while keeping the rest. The two success messages
 * point at list and edit resources rather than summary-screen ones.
 */
data class StandingOrderSummaryLocalizer(

    val title: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_screen_title),
    val topBarClose: Localizer = Localizer.Res(R.string.morbix_standingorders_screen2_topbar_close_content_description),

    //loading screen
    val loadingTitle: Localizer = Localizer.Res(R.string.morbix_standingorders_loading_title),
    val loadingMessage: Localizer = Localizer.Res(R.string.morbix_standingorders_loading_message),

    // buttons
    val btnCancel: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_screen_cancel),
    val btnContinue: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_screen_continue),

    val orderDetailHeader: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_order_detail_header),
    val frequencyHeader: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_frequency_header),
    val recurrenceHeader: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_reccurence_header),

    val dialogCancel: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_dialog_cancel),
    val dialogLeave: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_dialog_leave),
    val dialogTitle: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_dialog_title),
    val dialogMessage: Localizer = Localizer.Res(R.string.morbix_standingorders_summary_dialog_message),

    val standingOrderSuccessMessage: Localizer = Localizer.Res(R.string.mobrix_standingorders_list_success_message),

    val standingOrderEditSuccessMessage: Localizer = Localizer.Res(R.string.mobrix_standingorders_edit_success_message)

    )
