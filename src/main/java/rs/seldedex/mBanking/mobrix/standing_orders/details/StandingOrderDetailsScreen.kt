/*
 * Shows the read-only details of one standing order and runs its deletion. The outer screen
 * composable reads the selected order from a shared list view model and the delete progress from a
 * screen-scoped view model it creates here. It then passes both down to StandingOrderDetails,
 * which takes only plain values and callbacks, so the preview can call it directly. The footer's
 * delete button only opens a confirmation dialog. Confirming sends an OnDelete event through
 * onEvent, and the view model's loading and deleteOrderSuccess flags then show a blocking progress
 * dialog and trigger navigation back to the list.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.details

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.modals.ProgressDialogUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrderDetailsLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.common.StandingOrdersListCommonViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrderType
import rs.seldedex.mBanking.util.formatDate

import StringLookup.StringLookup

/**
 * Entry point composable for the Standing Order Details screen.
 * Obtains the screen ViewModel and provides navigation callbacks.
 *
 * @param localizer Localized string provider for UI copy.
 * @param onBack Navigation callback to return to the previous screen.
 * @param onNavigateToOrdersListWithResult Callback for navigating to orders list with result data.
 * @param onEdit Callback invoked when the user wants to edit the standing order.
 * @param model Shared ViewModel providing access to the selected standing order.
 */
@Composable
fun StandingOrderDetailsScreen(
    localizer: StandingOrderDetailsLocalizer,
    onBack: () -> Unit,
    onNavigateToOrdersListWithResult: (
        isSuccess: Boolean,
        message: String?,
        title: String,
    ) -> Unit,
    onEdit: (StandingOrder) -> Unit,
    model: StandingOrdersListCommonViewModel,
) {
    // The application context is read here, during composition, because the factory below is a
    // plain non-composable function that cannot read LocalContext itself.
    val context = LocalContext.current
    val owner = LocalViewModelStoreOwner.current
    // Without a store owner there is nowhere to scope the view model, so the screen fails at once
    // with an IllegalStateException whose message comes from StringLookup.
    if (owner == null) {
        throw IllegalStateException(StringLookup.get(84148).toString())
    }
    // viewModel returns the instance already stored under this owner for this class if there is
    // one. The factory therefore runs only on first creation, and recompositions and returns to
    // the screen while the owner lives reuse the same delete state.
    val detailsViewModel =
        viewModel<StandingOrderDetailsScreenViewModel>(
            viewModelStoreOwner = owner,
            factory =
                object : ViewModelProvider.Factory {
                    // The factory ignores modelClass and builds
                    // StandingOrderDetailsScreenViewModel from the Application behind the context
                    // captured above, then casts it to T.
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = StandingOrderDetailsScreenViewModel(context.applicationContext as Application) as T
                },
        )

    // The order comes from the shared list model, not from detailsViewModel; it only carries the delete
    // flow's loading and success flags.
    val standingOrder =
        model
            .standingOrder()
            .collectAsStateWithLifecycle()
            .value
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so flag
    // changes are observed only while the screen is at least started.
    val uiState = detailsViewModel.uiState().collectAsStateWithLifecycle().value
    // When the shared model holds no order, nothing is rendered at all (no scaffold, bar or back
    // action) until an order arrives.
    standingOrder?.let {
        StandingOrderDetails(
            standingOrder = it,
            localizer = localizer,
            onBack = onBack,
            onEvent = detailsViewModel::onEvent,
            onNavigateToOrdersListWithResult = onNavigateToOrdersListWithResult,
            state = uiState,
            onEdit = onEdit,
        )
    }
}

/**
 * Main content composable rendering the standing order details view.
 *
 * Displays the full standing order information organized into two sections:
 * - Order Detail: Type, name, accounts, and amount.
 * - Frequency: Start/end dates, interval, and frequency.
 *
 * Also provides footer actions for editing or deleting the standing order,
 * handles delete confirmation dialogs, and manages navigation after delete success.
 *
 * @param standingOrder The standing order entity to display.
 * @param localizer Localized string provider for all UI copy.
 * @param onBack Navigation callback to return to the previous screen.
 * @param onEvent Event handler for user interactions (delete).
 * @param onNavigateToOrdersListWithResult Callback for post-delete navigation.
 * @param state Current UI state of the delete operation.
 * @param onEdit Callback invoked when the user taps the edit button.
 */
// region [Composables] General
@Composable
internal fun StandingOrderDetails(
    standingOrder: StandingOrder,
    localizer: StandingOrderDetailsLocalizer,
    onBack: () -> Unit,
    onEvent: (StandingOrderDetailsEvent) -> Unit,
    onNavigateToOrdersListWithResult: (
        isSuccess: Boolean,
        message: String?,
        title: String,
    ) -> Unit,
    state: StandingOrderDetailsScreenState,
    onEdit: (StandingOrder) -> Unit,
) {
    // Dialog visibility is local UI state. remember keeps it across recompositions but not across
    // activity recreation, so recreating the activity with the dialog open closes it.
    val showDeleteDialog = remember { mutableStateOf(false) }

    // The top bar title falls back to StringLookup entry 84064 when the order has no name, which
    // is a different entry from the one the name row below uses.
    ScaffoldUDS(
        // the content hosts a LazyColumn, so the scaffold itself must not scroll
        isScrollable = false,
        contentAlignment = Alignment.TopCenter,
        topAppBar =
            NavigationBarUDS(
                title =
                    BarTitle.TextBarTitle(text = standingOrder.standingOrderName ?: StringLookup.get(84064)),
                rightAction =
                    BarAction.IconBarAction(
                        image = UdsIcon.Back.asset,
                        contentDescription = localizer.topBarClose.getString(),
                        onClick = onBack,
                    ),
            ),
        footer =
            ScaffoldFooter.StickyFooterUDS {
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                // Edit takes the primary slot but is styled Outlined, while delete sits in the
                // secondary slot with Danger style. Edit hands the currently shown order to
                // onEdit. Delete only sets showDeleteDialog, so nothing is sent until the dialog
                // is confirmed.
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Vertical,
                    primaryContent =
                        ButtonStackUDSContent(
                            text = localizer.buttonEditStandingOrder.getString(),
                            style = ButtonStyle.Outlined,
                            onClick = { onEdit(standingOrder) },
                        ),
                    secondaryContent =
                        ButtonStackUDSContent(
                            text = localizer.buttonDeleteStandingOrder.getString(),
                            style = ButtonStyle.Danger,
                            onClick = { showDeleteDialog.value = true },
                        ),
                )
            },
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            WidgetUDS(
                applyInnerPaddings = false,
            ) {
                // Each row is its own LazyColumn item, and the order of item calls is the
                // on-screen order: subheader, five order rows, divider, subheader, then four
                // schedule rows.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    item {
                        ListSubHeaderUDS(
                            text = localizer.orderDetailSubheaderTitle.getString(),
                        )
                    }
                    item {
                        // orderType is matched against the raw value strings of StandingOrderType.
                        // Only the three listed constants get localized labels. Any other string
                        // is shown as received, and entry 84093 is used only when orderType is
                        // null.
                        val orderTypeText =
                            when (standingOrder.orderType) {
                                StandingOrderType.BETWEEN_CUSTOMER_ACCOUNTS.value ->
                                    localizer.betweenAccountsLabel.getString()

                                StandingOrderType.WITHIN_BANK.value ->
                                    localizer.intrabankLabel.getString()

                                StandingOrderType.OUTSIDE_BANK.value ->
                                    localizer.domesticLabel.getString()

                                else ->
                                    standingOrder.orderType ?: StringLookup.get(84093)
                            }
                        StandingOrderDetailItem(
                            label = localizer.orderTypeLabel.getString(),
                            value = orderTypeText,
                        )
                    }
                    item {
                        // The name, debit and beneficiary rows each fall back to their own
                        // StringLookup entry only when the field is null; an empty string is shown
                        // as is.
                        StandingOrderDetailItem(
                            label = localizer.orderNameLabel.getString(),
                            value = standingOrder.standingOrderName ?: StringLookup.get(84101),
                        )
                    }
                    item {
                        StandingOrderDetailItem(
                            label = localizer.debitAccountLabel.getString(),
                            value = standingOrder.debitAccount ?: StringLookup.get(84105),
                        )
                    }
                    item {
                        StandingOrderDetailItem(
                            label = localizer.beneficiaryAccountLabel.getString(),
                            value = standingOrder.beneficaryAccount ?: StringLookup.get(84109),
                        )
                    }
                    item {
                        // The cell joins amount, then entry 84114, then currencyCode, and each
                        // missing part is replaced by entry 84113. With the preview's amount "500"
                        // and currencyCode "LCY", the text is "500", then entry 84114, then "LCY".
                        // The amount string gets no number formatting.
                        StandingOrderDetailItem(
                            label = localizer.amountLabel.getString(),
                            value =
                                (standingOrder.amount ?: StringLookup.get(84113)) +
                                    StringLookup.get(84114) +
                                    (
                                        standingOrder.currencyCode
                                            ?: StringLookup.get(84113)
                                    ),
                        )
                    }
                    // The divider is a list item of its own, so it scrolls with the rows and
                    // separates the two sections.
                    item {
                        HorizontalDivider()
                    }
                    item {
                        ListSubHeaderUDS(
                            text = localizer.frequencyHeader.getString(),
                        )
                    }
                    item {
                        // Dates are stored as strings on the order and pass through formatDate
                        // only when present. A null start date shows entry 84121, and the maturity
                        // row below does the same with entry 84125.
                        StandingOrderDetailItem(
                            label = localizer.startPaymentDayLabel.getString(),
                            value =
                                standingOrder.startingDate?.let {
                                    it.formatDate()
                                } ?: StringLookup.get(84121),
                        )
                    }
                    item {
                        StandingOrderDetailItem(
                            label = localizer.endPaymentDayLabel.getString(),
                            value =
                                standingOrder.maturityDate?.let {
                                    it.formatDate()
                                } ?: StringLookup.get(84125),
                        )
                    }
                    item {
                        // The interval is compared by exact string equality with three
                        // StringLookup entries, so a backend value differing in any character
                        // falls to the else branch. There it is shown raw, and null shows entry
                        // 84135.
                        val ri = standingOrder.reccurementInterval
                        val intervalText =
                            when (ri) {
                                StringLookup.get(84129) -> localizer.schedulePeriodMonthly.getString()
                                StringLookup.get(84131) -> localizer.schedulePeriodWeekly.getString()
                                StringLookup.get(84133) -> localizer.schedulePeriodDaily.getString()

                                else -> standingOrder.reccurementInterval ?: StringLookup.get(84135)
                            }
                        StandingOrderDetailItem(
                            label = localizer.interval.getString(),
                            value = intervalText,
                        )
                    }
                    item {
                        // Frequency is shown exactly as received, with no link to the interval
                        // text, and null shows entry 84097.
                        StandingOrderDetailItem(
                            label = localizer.frequency.getString(),
                            value = standingOrder.reccurementFrequency ?: StringLookup.get(84097),
                        )
                    }
                }
            }
        }

        if (showDeleteDialog.value) {
            // The dialog is drawn inside the scaffold content after the list, so it overlays the
            // details while showDeleteDialog is true. Cancel only clears the flag. Confirm clears
            // it before sending OnDelete with the displayed order, so the loading progress dialog
            // does not appear under a still-open confirmation.
            DialogUDS(
                title = RichText(text = localizer.dialogDeleteStandingOrderTitle.getString()),
                caption = RichText(text = localizer.dialogDeleteStandingOrderMessage.getString()),
                buttonsContainer =
                    ButtonStackContainer(
                        orientation = ButtonStackOrientation.Vertical,
                        secondary =
                            ButtonStackUDSContent(
                                text = localizer.dialogDeleteStandingOrderBtnCancel.getString(),
                                style = ButtonStyle.Outlined,
                                onClick = { showDeleteDialog.value = false },
                            ),
                        primary =
                            ButtonStackUDSContent(
                                text = localizer.dialogDeleteStandingOrderBtnDeleteOrder.getString(),
                                style = ButtonStyle.Contained,
                                onClick = {
                                    showDeleteDialog.value = false
                                    onEvent(StandingOrderDetailsEvent.OnDelete(standingOrder))
                                },
                            ),
                    ),
            )
        }
        // The success text is read during composition, outside the effect, and passed as the third
        // argument, named title in the callback type, while the message argument stays null.
        val successMessage = localizer.deleteSuccessMessage.getString()
        if (state.deleteOrderSuccess) {
            // Keyed on Unit, the effect runs once each time this branch enters composition. Later
            // recompositions with deleteOrderSuccess still true do not navigate again, but if the
            // flag turns false and then true again, it fires once more.
            LaunchedEffect(Unit) {
                onNavigateToOrdersListWithResult(true, null, successMessage)
            }
        }

        // While loading, a progress dialog without a close button is shown and its back callback
        // is empty. The blocking dialog stays until state.loading turns false.
        if (state.loading) {
            ProgressDialogUDS(
                title = RichText(text = localizer.loadingTitle.getString()),
                description = RichText(text = localizer.loadingMessage.getString()),
                isCloseBtnPresent = false,
                onBackPressed = {},
            )
        }
    }
}

/**
 * Helper composable for displaying a labeled value pair in the details list.
 *
 * @param label Left-aligned label text.
 * @param value Right-aligned value text.
 * @param showDivider Whether to show a bottom divider line.
 */
@Composable
fun StandingOrderDetailItem(
    label: String,
    value: String,
    showDivider: Boolean = true,
) {
    // Every row uses the medium minimum height, no leading content, and the value as RichText in
    // the trailing slot. All callers in this file keep the default showDivider = true.
    ListCellUDS(
        label = ListCellUDSLabel.Label(label = label),
        leading = ListCellUDSLeading.None,
        trailing = ListCellUDSTrailing.Label(label = RichText(value)),
        minHeight = ListCellUDSDefaults.mediumMinHeight,
        showDivider = showDivider,
    )
}
// endregion [Composables] General

// region [Composables] Previews
@Preview
@Composable
fun ViewStandingOrderDetailsScreenPreview() {
    // The preview bypasses both view models and uses a default-constructed localizer and a state
    // that sets only loading, so the other state fields keep their defaults. All callbacks are
    // no-ops: the buttons can open and close the local delete dialog but send nothing.
    UnifiedDesignSystemTheme {
        val localizer = StandingOrderDetailsLocalizer()
        StandingOrderDetails(
            standingOrder =
                StandingOrder(
                    standingOrderName = "TET",
                    orderType = "Customer of my bank",
                    debitAccount = "0000000001",
                    beneficaryAccount = "0000000002",
                    amount = "500",
                    currencyCode = "LCY",
                    startingDate = "2023-01-01T00:00:00Z",
                    maturityDate = "2024-01-01T00:00:00Z",
                    reccurementInterval = "Day(s)",
                    reccurementFrequency = "1",
                ),
            localizer = localizer,
            onBack = {},
            onEvent = {},
            onNavigateToOrdersListWithResult = { _, _, _ -> },
            state = StandingOrderDetailsScreenState(loading = false),
            onEdit = {},
        )
    }
}
// endregion [Composables] Previews
