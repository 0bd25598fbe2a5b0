/*
 * Builds the payments landing page in Jetpack Compose: a scaffold with a large title, a four-tab
 * bottom bar, a list of payment entries and a bottom sheet for choosing a kind of transfer. Each
 * entry in the list is shown only when its field in PaymentsConfig equals one value fetched from
 * StringLookup, so the config decides what appears. A click on an entry takes one of three routes:
 * it calls a callback from the caller, it asks PageController for a page and then finishes the
 * current Activity, or it starts another Activity for a result. The transfers entry expands the
 * sheet drawn by BottomSheetPaymentsContent, and a choice there hides the sheet and maps to one of
 * four transfer callbacks. One bottom sheet state and one coroutine scope, remembered with the
 * composition, tie the list, the sheet and these handlers together.
 */
package rs.seldedex.mBanking.mobrix.payments.landing

import com.garmeren.mobrix.design.text.RichText
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tabbar.TabBarItem
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import eu.newfrontier.iBanking.mobile.RZBKS.R
import kotlinx.coroutines.launch
import rs.seldedex.mBanking.activities.LoginActivity
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.mobrix.parking_prishtina.ParkingPrishtinaEntryActivity
import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization.PaymentsLandingLocalization
import rs.seldedex.mBanking.mobrix.payments.landing.config.PaymentsConfig
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersEntryActivity
import strings.StringLookup

/**
 * Renders the whole screen from the localized texts, the feature config and six navigation
 * callbacks supplied by the caller. Four callbacks are reached only through the bottom sheet, and
 * two are reached directly from the Overview section. The only state kept here is the remembered
 * sheet state and scope, so the visible entries change only when a new config is passed in and the
 * screen recomposes.
 */
@Composable
fun PaymentsLandingScreen(
    localization: PaymentsLandingLocalization,
    config: PaymentsConfig,
    onWithinAccounts: () -> Unit,
    onWithinBank: () -> Unit,
    onDomestic: () -> Unit,
    onForeign: () -> Unit,
    onPaymentsOverview: () -> Unit,
    onPaymentTemplates: () -> Unit
) {
    // Captured by every click lambda below. The cast "as? Activity" used by the PageController
    // routes succeeds only when this context is the Activity itself, while getActivityOrNull also
    // unwraps ContextWrapper layers, so the two launch styles can reach the Activity in different
    // cases.
    val context = LocalContext.current
    // Remembered across recompositions, so the same sheet state is given to
    // defaultBottomSheetConfig and to the click handlers: the transfers cell expands it and a
    // choice inside the sheet hides it.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS()
    // expand() and hide() are suspending calls and need a scope; this one belongs to the
    // composition and is cancelled when the screen leaves it, which also stops any sheet animation
    // still running.
    val coroutineScope = rememberCoroutineScope()

    // Walks the ContextWrapper chain to find the hosting Activity.
    fun getActivityOrNull(context: Context): Activity? {
        // Starts from the given context; each pass of the loop either returns it as the Activity
        // or moves one wrapper layer inward.
        var currentContext = context
        // Activity is itself a ContextWrapper, so it is checked before unwrapping; a context that
        // is not a ContextWrapper ends the loop.
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                return currentContext
            }
            // Example: a themed wrapper around an Activity fails the Activity check on the first
            // pass, baseContext yields the Activity, and the second pass returns it.
            currentContext = currentContext.baseContext
        }
        // Reached when the chain ends at a context that is not a wrapper and no Activity was met;
        // the callers use a safe call, so nothing is started in that case.
        return null
    }

    // The Payments tab is marked selected and its click does nothing, because this screen already
    // is that tab. Each other tab asks PageController for a page keyed by a looked-up string, then
    // finishes the Activity so that this screen is removed from the back stack. The trailing
    // lambda supplies the body and ignores the value it receives.
    ScaffoldUDS(
        true,
        header = NavigationBarUDS(
            title = BarTitle.TextBarTitle(text = localization.title.getString()),
            isLargeTitle = true
        ),
        footer = ScaffoldFooter.TabBarFooterUDS(
            items = listOf(
                TabBarItem(
                    title = localization.bottomBarDashboard.getString(),
                    contentDescription = localization.bottomBarDashboard.getString(),
                    selected = false,
                    showBadge = false,
                    unSelectedIconDrawable = R.drawable.home,
                    selectedIconDrawable = R.drawable.home,
                    onClick = {
                        PageController.getInstance().goToPage(StringLookup.lookup(92417))
                        (context as? Activity)?.finish()
                    }
                ),
                TabBarItem(
                    title = localization.bottomBarPayments.getString(),
                    contentDescription = localization.bottomBarPayments.getString(),
                    selected = true,
                    showBadge = false,
                    unSelectedIconDrawable = R.drawable.payments,
                    selectedIconDrawable = R.drawable.payments,
                    onClick = {}
                ),
                TabBarItem(
                    title = localization.bottomBarProducts.getString(),
                    contentDescription = localization.bottomBarProducts.getString(),
                    selected = false,
                    showBadge = false,
                    unSelectedIconDrawable = R.drawable.products,
                    selectedIconDrawable = R.drawable.products,
                    onClick = {
                        PageController.getInstance().goToPage(StringLookup.lookup(92418))
                        (context as? Activity)?.finish()
                    }
                ),
                TabBarItem(
                    title = localization.bottomBarSettings.getString(),
                    contentDescription = localization.bottomBarSettings.getString(),
                    selected = false,
                    showBadge = false,
                    unSelectedIconDrawable = R.drawable.settings,
                    selectedIconDrawable = R.drawable.settings,
                    onClick = {
                        PageController.getInstance().goToPage(StringLookup.lookup(92419))
                        (context as? Activity)?.finish()
                    }
                )
            ),
        ),
        bottomSheetContent = defaultBottomSheetConfig(
            content = {
                BottomSheetPaymentsContent(
                    localization = localization,
                    onChoose = { type ->
                        coroutineScope.launch { bottomSheetScaffoldState.bottomSheetState.hide() }
                        when (type) {
                            // hide() above is launched, not awaited, so the chosen callback runs
                            // at once while the sheet is still closing. The when covers
                            // ChoosePaymentType by its constants, so any new constant also needs a
                            // branch here.
                            ChoosePaymentType.WITHIN_ACCOUNTS -> onWithinAccounts()
                            ChoosePaymentType.WITHIN_BANK -> onWithinBank()
                            ChoosePaymentType.DOMESTIC -> onDomestic()
                            ChoosePaymentType.FOREIGN -> onForeign()
                        }
                    }
                )
            },
            bottomSheetScaffoldState = bottomSheetScaffoldState
        )
    ) { _ ->
        WidgetUDS {
            // Cells are stacked top to bottom in the fixed order of the blocks below, and a hidden
            // cell takes no space, so the order of these blocks is the order on screen.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Looked up once per composition and used as the single marker: every config field
                // below is compared with it by ==, and an entry appears only when its field is
                // equal to it. Any other value in a field hides that entry.
                val payCard = StringLookup.lookup(92435)

                // Section: Payments
                val hasAnyQuickEntry = !(
                    config.transferMoneyEnabled != payCard &&
                        config.kuikEnabled != payCard &&
                        config.standingOrdersEnabled != payCard &&
                        config.parkingPrishtinaEnabled != payCard &&
                        config.utilityEnabled != payCard &&
                        config.topUpEnabled != payCard &&
                        config.payCardEnabled != payCard &&
                        config.scanAndPayEnabled != payCard
                    )

                // The negated chain of != is true when at least one of the eight fields equals the
                // marker. For example, if only topUpEnabled matches, the header appears above the
                // single top-up cell; if none match, the header is skipped. The fields in this
                // check must stay in step with the cells below, or the header and the cells can
                // disagree.
                if (hasAnyQuickEntry) {
                    ListSubHeaderUDS(
                        text = localization.subtitlePayments.getString(),
                        size = ListSubHeaderSize.Medium
                    )
                }

                // Unlike the other cells, this one does not navigate. It expands the bottom sheet,
                // and the destination is picked there and routed through the four transfer
                // callbacks.
                if (config.transferMoneyEnabled == payCard) {
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.transfers.getString()),
                        leading = ListCellUDSLeading.SquirclePainter(
                            painter = painterResource(id = R.drawable.ui_ic_arrows_left_right_outlined),
                            iconDescription = StringLookup.lookup(92439),
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.infoAppearance()
                        ),
                        trailing = ListCellUDSTrailing.Icon(
                            painter = painterResource(id = R.drawable.ui_ic_go_right),
                            description = StringLookup.lookup(92440)
                        ),
                        onClick = {
                            coroutineScope.launch { bottomSheetScaffoldState.bottomSheetState.expand() }
                        },
                        showDivider = true
                    )
                }

                // Navigates by page key through PageController, then finishes the host. The finish
                // happens only when the context is an Activity itself, since the cast yields null
                // otherwise and the safe call then skips it.
                if (config.kuikEnabled == payCard) {
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.kuik.getString()),
                        leading = ListCellUDSLeading.SquirclePainter(
                            painter = painterResource(id = R.drawable.kuik_black),
                            iconDescription = StringLookup.lookup(92442),
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.infoAppearance()
                        ),
                        trailing = ListCellUDSTrailing.Icon(
                            painter = painterResource(id = R.drawable.ui_ic_go_right),
                            description = StringLookup.lookup(92443)
                        ),
                        onClick = {
                            PageController.getInstance().goToPage(StringLookup.lookup(92469))
                            (context as? Activity)?.finish()
                        },
                        showDivider = true
                    )
                }

                // Starts StandingOrdersEntryActivity for a result with
                // LoginActivity.SESSION_EXPIRED as the request code, so the result returns to the
                // hosting Activity's onActivityResult under that code. The host is not finished,
                // so this screen stays beneath. Arguments after ?. are evaluated only when the
                // receiver is non-null, so the second getActivityOrNull call runs only after the
                // first has found an Activity, and it returns the same one.
                if (config.standingOrdersEnabled == payCard) {
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.standingOrders.getString()),
                        leading = ListCellUDSLeading.SquirclePainter(
                            painter = painterResource(id = R.drawable.ui_ic_refresh_repeat),
                            iconDescription = StringLookup.lookup(92445),
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.infoAppearance()
                        ),
                        trailing = ListCellUDSTrailing.Icon(
                            painter = painterResource(id = R.drawable.ui_ic_go_right),
                            description = StringLookup.lookup(92446)
                        ),
                        onClick = {
                           getActivityOrNull(context = context)?.startActivityForResult(
                                Intent(getActivityOrNull(context = context), StandingOrdersEntryActivity::class.java),
                                LoginActivity.SESSION_EXPIRED
                            )
                        },
                        showDivider = true
                    )
                }

                // Same launch pattern as standing orders, targeting ParkingPrishtinaEntryActivity
                // with the same request code, so onActivityResult receives both results under one
                // code.
                if (config.parkingPrishtinaEnabled == payCard) {
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.prishtinaParking.getString()),
                        leading = ListCellUDSLeading.SquirclePainter(
                            painter = painterResource(id = R.drawable.ui_ic_parking_circle_outlined),
                            iconDescription = StringLookup.lookup(92448),
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.infoAppearance()
                        ),
                        trailing = ListCellUDSTrailing.Icon(
                            painter = painterResource(id = R.drawable.ui_ic_go_right),
                            description = StringLookup.lookup(92449)
                        ),
                        onClick = {
                            getActivityOrNull(context = context)?.startActivityForResult(
                                Intent(getActivityOrNull(context = context), ParkingPrishtinaEntryActivity::class.java),
                                LoginActivity.SESSION_EXPIRED
                            )
                        },
                        showDivider = true
                    )
                }

                // The utility, top-up, pay-card and scan-and-pay cells all use the
                // PageController-then-finish route and differ only in their page key, icon and
                // texts.
                if (config.utilityEnabled == payCard) {
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.utility.getString()),
                        leading = ListCellUDSLeading.SquirclePainter(
                            painter = painterResource(id = R.drawable.ui_ic_bolt_outlined),
                            iconDescription = StringLookup.lookup(92451),
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.infoAppearance()
                        ),
                        trailing = ListCellUDSTrailing.Icon(
                            painter = painterResource(id = R.drawable.ui_ic_go_right),
                            description = StringLookup.lookup(92452)
                        ),
                        onClick = {
                            PageController.getInstance().goToPage(StringLookup.lookup(92470))
                            (context as? Activity)?.finish()
                        },
                        showDivider = true
                    )
                }

                // Each cell takes its visible label from localization but its icon descriptions
                // from StringLookup, so changing what those icons announce means changing the
                // lookup entries, not PaymentsLandingLocalization.
                if (config.topUpEnabled == payCard) {
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.topUp.getString()),
                        leading = ListCellUDSLeading.SquirclePainter(
                            painter = painterResource(id = R.drawable.ui_ic_device_mobile_phone_arrow_down_outlined),
                            iconDescription = StringLookup.lookup(92454),
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.infoAppearance()
                        ),
                        trailing = ListCellUDSTrailing.Icon(
                            painter = painterResource(id = R.drawable.ui_ic_go_right),
                            description = StringLookup.lookup(92455)
                        ),
                        onClick = {
                            PageController.getInstance().goToPage(StringLookup.lookup(92471))
                            (context as? Activity)?.finish()
                        },
                        showDivider = true
                    )
                }

                // The local value payCard is the marker compared with every field, not only with
                // payCardEnabled; this cell is simply the one whose field name shares that word.
                if (config.payCardEnabled == payCard) {
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.payCard.getString()),
                        leading = ListCellUDSLeading.SquirclePainter(
                            painter = painterResource(id = R.drawable.ui_ic_device_creditcard_outlined),
                            iconDescription = StringLookup.lookup(92457),
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.infoAppearance()
                        ),
                        trailing = ListCellUDSTrailing.Icon(
                            painter = painterResource(id = R.drawable.ui_ic_go_right),
                            description = StringLookup.lookup(92458)
                        ),
                        onClick = {
                            PageController.getInstance().goToPage(StringLookup.lookup(92472))
                            (context as? Activity)?.finish()
                        },
                        showDivider = true
                    )
                }

                // Last cell of the Payments section, so showDivider is false; when this cell is
                // hidden, the visible cell above it keeps its divider.
                if (config.scanAndPayEnabled == payCard) {
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.scanAndPay.getString()),
                        leading = ListCellUDSLeading.SquirclePainter(
                            painter = painterResource(id = R.drawable.ui_ic_qrcode_outlined),
                            iconDescription = StringLookup.lookup(92460),
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.infoAppearance()
                        ),
                        trailing = ListCellUDSTrailing.Icon(
                            painter = painterResource(id = R.drawable.ui_ic_go_right),
                            description = StringLookup.lookup(92461)
                        ),
                        onClick = {
                            PageController.getInstance().goToPage(StringLookup.lookup(92473))
                            (context as? Activity)?.finish()
                        },
                        showDivider = false
                    )
                }

                // Drawn unconditionally, so it separates the two sections even when every Payments
                // cell is hidden.
                SeparatorUDS(size = SeparatorSize.MEDIUM)

                // Section: Overview
                if (config.paymentsOverviewEnabled == payCard || config.paymentTemplatesEnabled == payCard) {
                    // Shown when at least one of the two Overview cells below will be shown,
                    // mirroring hasAnyQuickEntry for this shorter list.
                    ListSubHeaderUDS(
                        text = localization.subtitleOverview.getString(),
                        size = ListSubHeaderSize.Medium
                    )
                }

                // Overview and templates call callbacks from the caller instead of PageController,
                // so the caller decides how to navigate and whether this screen stays open.
                if (config.paymentsOverviewEnabled == payCard) {
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.paymentOverview.getString()),
                        leading = ListCellUDSLeading.SquirclePainter(
                            painter = painterResource(id = R.drawable.ui_ic_wallet_2_outlined),
                            iconDescription = StringLookup.lookup(92464),
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.infoAppearance()
                        ),
                        trailing = ListCellUDSTrailing.Icon(
                            painter = painterResource(id = R.drawable.ui_ic_go_right),
                            description = StringLookup.lookup(92465)
                        ),
                        onClick = { onPaymentsOverview() },
                        showDivider = true
                    )
                }

                // Last cell on the screen, so no divider is drawn under it.
                if (config.paymentTemplatesEnabled == payCard) {
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.paymentTemplates.getString()),
                        leading = ListCellUDSLeading.SquirclePainter(
                            painter = painterResource(id = R.drawable.ui_ic_bookmarks_outlined),
                            iconDescription = StringLookup.lookup(92467),
                            style = SquircleStyleUDS.Subtle,
                            appearance = SquircleUDSDefaults.infoAppearance()
                        ),
                        trailing = ListCellUDSTrailing.Icon(
                            painter = painterResource(id = R.drawable.ui_ic_go_right),
                            description = StringLookup.lookup(92468)
                        ),
                        onClick = { onPaymentTemplates() },
                        showDivider = false
                    )
                }

            }
        }
    }
}

/**
 * Body of the bottom sheet: a header and four rows, each reporting one ChoosePaymentType through
 * onChoose. It only reports the choice; hiding the sheet and navigating are left to the caller,
 * and PaymentsLandingScreen does both.
 */
@Composable
fun BottomSheetPaymentsContent(
    localization: PaymentsLandingLocalization,
    onChoose: (ChoosePaymentType) -> Unit
) {
    // Titled from localization and shown inside the sheet, separate from the screen's navigation
    // bar.
    BottomSheetHeaderUDS(
        title = BarTitle.TextBarTitle(text = localization.bottomSheetTitle.getString())
    )
    // No leading icon and a Picker trailing element; mediumMinHeight gives all four rows the same
    // minimum height.
    ListCellUDS(
        label = ListCellUDSLabel.Label(label = RichText(localization.bottomSheetWithinAccounts.getString())),
        leading = ListCellUDSLeading.None,
        trailing = ListCellUDSTrailing.Picker(),
        minHeight = ListCellUDSDefaults.mediumMinHeight,
        onClick = { onChoose(ChoosePaymentType.WITHIN_ACCOUNTS) },
        showDivider = true
    )
    // Reports WITHIN_BANK, which the caller maps to onWithinBank.
    ListCellUDS(
        label = ListCellUDSLabel.Label(label = RichText(localization.bottomSheetWithinBank.getString())),
        leading = ListCellUDSLeading.None,
        trailing = ListCellUDSTrailing.Picker(),
        minHeight = ListCellUDSDefaults.mediumMinHeight,
        onClick = { onChoose(ChoosePaymentType.WITHIN_BANK) },
        showDivider = true
    )
    // Reports DOMESTIC, which the caller maps to onDomestic.
    ListCellUDS(
        label = ListCellUDSLabel.Label(label = RichText(localization.bottomSheetDomestic.getString())),
        leading = ListCellUDSLeading.None,
        trailing = ListCellUDSTrailing.Picker(),
        minHeight = ListCellUDSDefaults.mediumMinHeight,
        onClick = { onChoose(ChoosePaymentType.DOMESTIC) },
        showDivider = true
    )
    // The last row passes no showDivider argument, so it takes whatever default ListCellUDS
    // declares for that parameter.
    ListCellUDS(
        label = ListCellUDSLabel.Label(label = RichText(localization.bottomSheetForeign.getString())),
        leading = ListCellUDSLeading.None,
        trailing = ListCellUDSTrailing.Picker(),
        minHeight = ListCellUDSDefaults.mediumMinHeight,
        onClick = { onChoose(ChoosePaymentType.FOREIGN) }
    )
}
