/*
 * Shows an editable form for the standing order held by the shared list model and sends every user
 * edit to a screen-scoped view model as a StandingOrderEditFormEvent. The outer composable gets
 * the view model and collects the shared order and the UI state. It feeds the order to the view
 * model, then draws the content only when the state is Success. The content reads all field values
 * and errors from the view model's FormState and keeps a few local UI flags: which bottom sheet is
 * shown, the leave dialog and the end-date picker. When the form state carries confirmation data,
 * the content passes that data, the payment order and the commission to the common view model,
 * resets the data through an event and calls onFinished.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.edit

import android.app.Application
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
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
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.TextInputMessage
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.amount.AmountInputAlignment
import com.garmeren.mobrix.design.input.amount.AmountInputUDS
import com.garmeren.mobrix.design.input.amount.AmountUnits
import com.garmeren.mobrix.design.input.amount.InfoLineAmountInput
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.select.SelectInputMessage
import com.garmeren.mobrix.design.input.select.SelectInputState
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.modals.ProgressDialogUDS
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import eu.newfrontier.iBanking.mobile.RZBKS.R
import kotlinx.coroutines.launch
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.common.BottomSheetSchedulePeriodsContent
import rs.seldedex.mBanking.mobrix.standing_orders.common.CustomDatePicker
import rs.seldedex.mBanking.mobrix.standing_orders.common.StandingOrdersCommonViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.common.StandingOrdersListCommonViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationData
import rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts.StandingOrderBetweenAccountsBottomSheetType
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.PaymentDetailsInputFilter
import rs.seldedex.mBanking.util.StandingOrderEndPaymentSelectableDates
import rs.seldedex.mBanking.util.toDate
import rs.seldedex.mBanking.util.toMilliseconds
import StringLookup.StringTable

/**
 * Entry composable that connects the shared list model, the screen view model and the common view
 * model. Until the shared order is non-null and the UI state is Success, it draws nothing.
 */
@Composable
fun StandingOrderEditScreen(
    standingOrdersLocalizer: StandingOrdersLocalizer,
    onBackClick: () -> Unit,
    onFinished: () -> Unit,
    sharedModel: StandingOrdersListCommonViewModel,
    standingOrdersCommonViewModel: StandingOrdersCommonViewModel
) {
    // Read here, outside the factory lambda, because a composition local can only be read during
    // composition. The factory captures this value and passes it to the view model as both context
    // and application context.
    val context = LocalContext.current
    // Fails with IllegalStateException if no ViewModelStoreOwner is provided in the composition.
    // The message text is only built when the check fails.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        StringTable.lookup(6613)
    }
    // The factory runs only when the owner's store has no StandingOrderEditScreenViewModel yet. On
    // later recompositions, the stored instance is returned and the localizer captured at that
    // time is not reapplied.
    val viewModel = viewModel<StandingOrderEditScreenViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        factory = object : ViewModelProvider.Factory {
            // The cast to T is unchecked, because this factory builds the same concrete class
            // whatever modelClass is requested.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored, so this factory is only correct when it is asked for
                // StandingOrderEditScreenViewModel, as the call above does.
                return StandingOrderEditScreenViewModel(
                    context = context,
                    application = context.applicationContext as Application,
                    localizer = standingOrdersLocalizer
                ) as T
            }
        }
    )

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so this
    // value can be null before the shared model has an order.
    val order = sharedModel.standingOrder().collectAsStateWithLifecycle().value

    // The system back gesture calls onBackClick directly. It does not open the leave dialog that
    // the Cancel button shows.
    BackHandler {
        onBackClick()
    }

    // UI state of the edit view model. Only the Success variant leads to any content below.
    val uiState = viewModel.uiState().collectAsStateWithLifecycle().value

    // Keyed on the order, so initWithOrder runs again, cancelling the previous run, whenever the
    // shared model emits an unequal order. It also runs once with null before an order arrives.
    LaunchedEffect(order) {
        viewModel.initWithOrder(order)
    }

    // With a null order nothing is composed, whatever uiState is.
    order?.let {
        // Every state except Success, such as loading or failure variants, leaves the screen blank
        // here. In-form loading and errors are drawn from FormState instead.
        when (uiState) {
            is StandingOrderEditScreenViewModel.EditOrderUiState.Success -> {
                // Field values come from the view model's paymentFormState. Lists such as schedule
                // periods come from the Success state, so both must describe the same order.
                StandingOrderEditScreenContent(
                    state = viewModel.paymentFormState,
                    success = uiState,
                    order = it,
                    localizer = standingOrdersLocalizer,
                    onEvent = viewModel::onEvent,
                    onConfirmationData = standingOrdersCommonViewModel::setConfirmationData,
                    onBackClick = onBackClick,
                    onFinished = onFinished,
                )
            }
            else -> Unit
        }
    }
}

/**
 * Stateless form layout. Every value comes from state or success, and every change goes out
 * through onEvent or the callbacks, so this composable owns only the transient UI flags declared
 * below.
 */
@Composable
internal fun StandingOrderEditScreenContent(
    state: StandingOrderEditScreenViewModel.FormState,
    success: StandingOrderEditScreenViewModel.EditOrderUiState.Success,
    order: StandingOrder,
    localizer: StandingOrdersLocalizer,
    onConfirmationData: (lastData: StandingOrderConfirmationData, paymentOrder: PaymentOrder?, selectedCurrencyCommission: CommissionData?) -> Unit,
    onFinished: () -> Unit,
    onBackClick: () -> Unit,
    onEvent: (StandingOrderEditFormEvent) -> Unit,
) {
    // Sub-localizer holding the labels specific to the edit screen. Shared texts such as the
    // loading title still come from localizer.
    val editScreenLocalizer = localizer.standingOrderEditScreen
    // The scope is tied to this composable and is used to run suspend calls on the bottom sheet
    // and the scroll state from click handlers.
    val scope = rememberCoroutineScope()
    // The same scroll state is given to the top bar and the scaffold body, so the bar can react to
    // body scrolling and the alerts below can scroll to the end.
    val scrollState = rememberScrollState()
    val bottomSheetState = rememberBottomSheetScaffoldStateUDS()
    // Selects what the bottom sheet shows. It stays null until the period selector is tapped, so
    // an opened sheet with null shows nothing.
    val bottomSheetType =
        remember { mutableStateOf<StandingOrderBetweenAccountsBottomSheetType?>(null) }
    // These flags use remember rather than rememberSaveable, so an open leave dialog or date
    // picker is closed again after a configuration change.
    val showLeaveDialog = remember { mutableStateOf(false) }
    val showEndDatePicker = remember { mutableStateOf(false) }

    ScaffoldUDS(
        contentAlignment = Alignment.TopCenter,
        topAppbar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(text = editScreenLocalizer.topBarTitle.getString()),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = editScreenLocalizer.topBarClose.getString(),
                onClick = onBackClick
            ),
            scrollState = scrollState,
        ),
        footer = ScaffoldFooter.StickyFooterUDS(
            content = {
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Horizontal,
                    secondaryContent = ButtonStackUDSContent(
                        text = editScreenLocalizer.btnCancel.getString(),
                        style = ButtonStyle.Outlined,
                        onClick = { showLeaveDialog.value = true }
                    ),
                    primaryContent = ButtonStackUDSContent(
                        text = editScreenLocalizer.btnReview.getString(),
                        style = ButtonStyle.Contained,
                        onClick = { onEvent(StandingOrderEditFormEvent.Submit) }
                    )
                )
            }
        ),
        bottomSheetConfig = defaultBottomSheetConfig(
            scaffoldState = bottomSheetState,
            sheetContent = {
                when (bottomSheetType.value) {
                    // The only sheet content handled here is the schedule period list. Any other
                    // type, or null, composes an empty sheet.
                    StandingOrderBetweenAccountsBottomSheetType.PERIOD -> {
                        // Shows success.schedulePeriods with the current state.schedulePeriod
                        // marked as selected.
                        BottomSheetSchedulePeriodsContent(
                            title = localizer.schedulePeriodBottomSheetTitle.getString(),
                            periods = success.schedulePeriods,
                            selectedPeriod = state.schedulePeriod,
                            setPeriod = {
                                scope.launch {
                                    // hide() suspends, so it runs in a coroutine. The selection
                                    // event is sent straight away without waiting for the sheet
                                    // animation to finish.
                                    bottomSheetState.bottomSheetState.hide()
                                }
                                onEvent(StandingOrderEditFormEvent.SchedulePeriodSelected(it))
                            }
                        )
                    }

                    else -> Unit
                }
            }
        ),
        scrollableContent = true,
        scrollState = scrollState,
        body = { _ ->
            WidgetUDS(style = WidgetStyle.Default) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // region detail
                    ListSubHeaderUDS(
                        text = editScreenLocalizer.orderDetailSubheaderTitle.getString()
                    )
                    // Order name input. A non-null orderNameError both sets the Danger state and
                    // attaches an error message, so clearing the error in the view model restores
                    // the default look.
                    TextInputUDS(
                        value = state.orderName,
                        onValueChange = { onEvent(StandingOrderEditFormEvent.OrderNameChanged(it)) },
                        isOptional = false,
                        singleLine = true,
                        label = editScreenLocalizer.orderNameLabel.getString(),
                        placeholder = editScreenLocalizer.orderNamePlaceholder.getString(),
                        message = state.orderNameError?.let {
                            // The error text is state.orderNameError itself. The let receiver is
                            // not used, but the two are the same value because let only runs when
                            // it is non-null.
                            TextInputMessage.ErrorMessage(state.orderNameError, StringTable.lookup(6640))
                        },
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        state = if (state.orderNameError != null) TextInputState.Danger else TextInputState.Default,
                        showClearButton = true,
                    )
                    // When state.debitAccount is null, the lookup text is shown in its place. Its
                    // error follows the same null-means-valid rule as the other fields.
                    SelectInputUDS(
                        value = state.debitAccount ?: StringTable.lookup(6640),
                        onClick = {},
                        isRequired = true,
                        label = editScreenLocalizer.debitAccountLabel.getString(),
                        placeholder = editScreenLocalizer.debitAccountPlaceholder.getString(),
                        message = state.debitAccountError?.let {
                            SelectInputMessage.ErrorMessage(it, StringTable.lookup(6640))
                        },
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline,
                        state = if (state.debitAccountError != null) SelectInputState.Danger else SelectInputState.Default
                    )
                    // endregion detail

                    SeparatorUDS(size = SeparatorSize.MEDIUM)

                    // region amount
                    ListSubHeaderUDS(
                        text = editScreenLocalizer.amountSubheaderTitle.getString()
                    )
                    // Amount input. The units label is the selected currency, or the lookup text
                    // when none is selected. A non-null amountError is shown in the info line.
                    AmountInputUDS(
                        decimal = state.amount,
                        onValueChange = { onEvent(StandingOrderEditFormEvent.AmountChanged(it)) },
                        units = AmountUnits.Units(units = state.selectedCurrency ?: StringTable.lookup(6640)),
                        alignment = AmountInputAlignment.LEFT_ALIGN,
                        infoLine = state.amountError?.let {
                            InfoLineAmountInput.Error(it)
                        }
                    )
                    // endregion amount

                    SeparatorUDS(size = SeparatorSize.MEDIUM)

                    // region schedule
                    ListSubHeaderUDS(
                        text = editScreenLocalizer.scheduleSubheaderTitle.getString()
                    )
                    // Start day is free text. Each keystroke is sent as StartPaymentDayChanged,
                    // and any validation error comes back through startPaymentDayError.
                    TextInputUDS(
                        value = state.startPaymentDay,
                        onValueChange = {
                            onEvent(StandingOrderEditFormEvent.StartPaymentDayChanged(it))
                        },
                        isOptional = false,
                        singleLine = true,
                        label = editScreenLocalizer.scheduleStartPaymentDayLabel.getString(),
                        placeholder = editScreenLocalizer.scheduleStartPaymentDayPlaceholder.getString(),
                        message = state.startPaymentDayError?.let {
                            TextInputMessage.ErrorMessage(it, StringTable.lookup(6640))
                        },
                        trailing = TextInputTrailing.Action(
                            painter = painterResource(R.drawable.ui_ic_calendar),
                            contentDescription = editScreenLocalizer.startPaymentDayCalendarContentDescription.getString(),
                            onClick = {}
                        ),
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        state = if (state.startPaymentDayError != null) TextInputState.Danger else TextInputState.Default,
                        showClearButton = true,
                    )
                    // readOnly stops typing, so in practice the end day changes only through the
                    // date picker below, which sends the same EndPaymentDayChanged event. The
                    // clear button is off, so this field cannot be emptied from here.
                    TextInputUDS(
                        value = state.endPaymentDay,
                        onValueChange = {
                            onEvent(StandingOrderEditFormEvent.EndPaymentDayChanged(it))
                        },
                        readOnly = true,
                        singleLine = true,
                        label = editScreenLocalizer.scheduleEndPaymentDayLabel.getString(),
                        placeholder = editScreenLocalizer.scheduleEndPaymentDayPlaceholder.getString(),
                        message = state.endPaymentDayError?.let {
                            TextInputMessage.ErrorMessage(it, StringTable.lookup(6640))
                        },
                        trailing = TextInputTrailing.Action(
                            painter = painterResource(R.drawable.ui_ic_calendar),
                            contentDescription = editScreenLocalizer.endPaymentDayCalendarContentDescription.getString(),
                            onClick = {
                                showEndDatePicker.value = true
                            }
                        ),
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        state = if (state.endPaymentDayError != null) TextInputState.Danger else TextInputState.Default,
                        showClearButton = false,
                    )
                    // The picker state is created inside this branch. It is discarded when the
                    // picker closes, and on reopening it is built again from the current
                    // endPaymentDay.
                    if (showEndDatePicker.value) {
                        val datePickerState = rememberDatePickerState(
                            initialSelectedDateMillis = if (state.endPaymentDay.isEmpty()) {
                                // With no end day chosen yet, the picker opens on today's date as
                                // returned by Helper.getCurrentDate in the given format. Otherwise
                                // it opens on the parsed end day.
                                // StandingOrderEndPaymentSelectableDates limits which days can be
                                // picked.
                                Helper.getCurrentDate(StringTable.lookup(6643)).toMilliseconds()
                            } else {
                                state.endPaymentDay.toMilliseconds()
                            },
                            selectableDates = StandingOrderEndPaymentSelectableDates(),
                        )
                        // Both actions hide the picker first. Confirm turns the selected millis
                        // into a date string, or uses the lookup text when nothing is selected,
                        // and sends it as the new end day.
                        CustomDatePicker(
                            state = datePickerState,
                            negativeAction = editScreenLocalizer.btnDateCancel.getString(),
                            positiveAction = editScreenLocalizer.btnDateConfirm.getString(),
                            onNegativeClick = { showEndDatePicker.value = false },
                            onPositiveClick = {
                                showEndDatePicker.value = false
                                val dateSelected =
                                    datePickerState.selectedDateMillis?.toDate() ?: StringTable.lookup(6654)
                                onEvent(StandingOrderEditFormEvent.EndPaymentDayChanged(dateSelected))
                            }
                        )
                    }
                    // Shows the selected period's name, or the lookup text when none is selected.
                    // Tapping sets the sheet type before expand() in the same coroutine, so the
                    // sheet already holds the period list as it opens.
                    SelectInputUDS(
                        value = state.schedulePeriod?.name ?: StringTable.lookup(6640),
                        onClick = {
                            scope.launch {
                                bottomSheetType.value =
                                    StandingOrderBetweenAccountsBottomSheetType.PERIOD
                                bottomSheetState.bottomSheetState.expand()
                            }
                        },
                        isRequired = true,
                        label = editScreenLocalizer.schedulePeriodLabel.getString(),
                        placeholder = editScreenLocalizer.schedulePeriodPlaceholder.getString(),
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline
                    )
                    // The Number keyboard is only an input hint and does not restrict the text.
                    // Any text typed or pasted is sent as RecurrenceChanged, and the view model
                    // reports problems through recurrenceError.
                    TextInputUDS(
                        value = state.recurrence,
                        onValueChange = {
                            onEvent(StandingOrderEditFormEvent.RecurrenceChanged(it))
                        },
                        isOptional = false,
                        singleLine = true,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Number
                        ),
                        label = editScreenLocalizer.scheduleRecurrenceLabel.getString(),
                        placeholder = editScreenLocalizer.scheduleRecurrenceLabelPlaceholder.getString(),
                        message = state.recurrenceError?.let {
                            TextInputMessage.ErrorMessage(it, StringTable.lookup(6640))
                        },
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        state = if (state.recurrenceError != null) TextInputState.Danger else TextInputState.Default,
                        showClearButton = true,
                    )
                    // endregion schedule

                    SeparatorUDS(size = SeparatorSize.MEDIUM)

                    // region additional info
                    ListSubHeaderUDS(
                        text = editScreenLocalizer.additionalInfoSubheaderTitle.getString()
                    )
                    // Payment details are capped at 35 characters, and PaymentDetailsInputFilter
                    // is applied to every entry before it reaches onValueChange.
                    TextInputUDS(
                        value = state.paymentDetails,
                        onValueChange = { onEvent(StandingOrderEditFormEvent.PaymentDetailsChanged(it)) },
                        singleLine = true,
                        label = editScreenLocalizer.paymentDetailsLabel.getString(),
                        placeholder = editScreenLocalizer.paymentDetailsPlaceholder.getString(),
                        message = state.paymentDetailsError?.let {
                            TextInputMessage.ErrorMessage(it, StringTable.lookup(6640))
                        },
                        maxLength = 35,
                        filters = listOf(PaymentDetailsInputFilter()),
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        state = if (state.paymentDetailsError != null) TextInputState.Danger else TextInputState.Default,
                        showClearButton = true,
                    )
                    // endregion additional info

                    if (!state.dateError.isNullOrEmpty()) {
                        // Shown only for a non-null, non-empty dateError. Dismissing it sends
                        // DismissDateErrorDialog, so the view model decides when it disappears.
                        AlertBoxUDS(
                            title = state.dateError,
                            style = AlertUDSDefaults.warningStyle(),
                            modifier = Modifier.padding(top = 8.dp),
                            type = AlertTrailingType.Icon,
                            onAlertDismissedCallback = { onEvent(StandingOrderEditFormEvent.DismissDateErrorDialog) }
                        )
                        // Keyed on Unit, so the scroll runs once each time the alert enters
                        // composition and again only if it leaves and comes back. It scrolls to
                        // maxValue because the alert sits at the bottom of the column.
                        LaunchedEffect(Unit) {
                            scope.launch {
                                scrollState.animateScrollTo(scrollState.maxValue)
                            }
                        }
                    }

                    // region dialog
                    state.error?.let { errorMessage ->
                        AlertBoxUDS(
                            title = errorMessage,
                            style = AlertUDSDefaults.warningStyle(),
                            modifier = Modifier.padding(top = 8.dp),
                            type = AlertTrailingType.Icon,
                            onAlertDismissedCallback = { onEvent(StandingOrderEditFormEvent.DismissErrorDialog) }
                        )
                        // Same one-time scroll as for the date error, so a newly shown general
                        // error is brought into view at the end of the form.
                        LaunchedEffect(Unit) {
                            scope.launch {
                                scrollState.animateScrollTo(scrollState.maxValue)
                            }
                        }
                    } ?: if (state.loading) {
                        // Reached only when state.error is null, because the let above returns the
                        // non-null Unit of its last call. An error alert therefore takes
                        // precedence over the progress dialog even while loading is true. Back
                        // presses on the dialog are handled by an empty lambda.
                        ProgressDialogUDS(
                            title = RichText(localizer.loadingTitle.getString()),
                            description = RichText(localizer.loadingMessage.getString()),
                            isCloseBtnPresent = false,
                            onBackPressed = {}
                        )
                    } else {
                    }
                    // endregion dialog
                }

                // Leave closes the dialog and then calls onBackClick. Cancel only closes it.
                // Neither button sends a form event.
                if (showLeaveDialog.value) {
                    DialogUDS(
                        title = RichText(editScreenLocalizer.dialogTitle.getString()),
                        caption = RichText(editScreenLocalizer.dialogMessage.getString()),
                        buttonsContainer = ButtonStackContainer(
                            primary = ButtonStackUDSContent(
                                text = editScreenLocalizer.dialogLeave.getString(),
                                style = ButtonStyle.Contained,
                                onClick = {
                                    showLeaveDialog.value = false
                                    onBackClick()
                                }
                            ),
                            secondary = ButtonStackUDSContent(
                                text = editScreenLocalizer.dialogCancel.getString(),
                                style = ButtonStyle.Outlined,
                                onClick = { showLeaveDialog.value = false }
                            ),
                            orientation = ButtonStackOrientation.Vertical
                        )
                    )
                }
            }

            if (state.showConfirmationDialog) {
                // The handoff needs both showConfirmationDialog and non-null confirmationData. If
                // either is missing, nothing happens on this composition.
                state.confirmationData?.let { confirmationData ->
                    // Hands the confirmation data over to the shared model and moves on
                    LaunchedEffect(Unit) {
                        // The payment order and the commission come from the form state.
                        onConfirmationData(confirmationData, state.order, state.commissionData)
                        // Sent after the handoff and before onFinished, so the view model has its
                        // confirmation state reset by the time the caller's onFinished callback
                        // runs.
                        onEvent(StandingOrderEditFormEvent.ResetConfirmationData)
                        // Called last, after the common view model already has the confirmation
                        // data, the payment order and the commission.
                        onFinished()
                    }
                }
            }
        }
    )
}

/**
 * IDE preview entry point wrapped in UnifiedDesignSystemTheme.
 */
@Preview(showBackground = true)
@Composable
fun StandingOrderEditScreenPreview() {
    UnifiedDesignSystemTheme {

    }
}
