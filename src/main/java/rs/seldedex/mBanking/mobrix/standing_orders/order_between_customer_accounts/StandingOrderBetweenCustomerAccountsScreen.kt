/*
 * Builds the Compose form for a standing order that moves an amount from a chosen debit account to
 * a chosen credit account on a repeating schedule. The entry composable gets a screen view model
 * through a factory, asks it once for debit accounts, and then shows an error dialog, a spinner or
 * the form depending on the view model's UI state. The form only reads the view model's FormState:
 * each edit, picker choice and button press is sent back as a
 * StandingOrderBetweenCustomerAccountsFormEvent through onEvent. Remembered local flags drive
 * presentation only, such as which bottom sheet is filled and whether the leave or date dialogs
 * are open. When the form state reports a confirmation with data, that data goes to the shared
 * StandingOrdersCommonViewModel, the form is told to reset it, and navigation to the confirmation
 * screen follows.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts

import android.app.Application
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.input.TextInputMessage
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.TextInputUDS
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
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.modals.ProgressDialogUDS
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import eu.newfrontier.iBanking.mobile.RZBKS.R
import kotlinx.coroutines.launch
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.common.BottomSheetAccountsContent
import rs.seldedex.mBanking.mobrix.standing_orders.common.BottomSheetCurrenciesContent
import rs.seldedex.mBanking.mobrix.standing_orders.common.BottomSheetSchedulePeriodsContent
import rs.seldedex.mBanking.mobrix.standing_orders.common.CustomDatePicker
import rs.seldedex.mBanking.mobrix.standing_orders.common.StandingOrdersCommonViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccountType
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationData
import rs.seldedex.mBanking.mobrix.standing_orders.util.calculatePaymentDates
import rs.seldedex.mBanking.util.DigitInputFilter
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.PaymentDetailsInputFilter
import rs.seldedex.mBanking.util.StandingOrderEndPaymentSelectableDates
import rs.seldedex.mBanking.util.StandingOrderStartPaymentSelectableDates
import rs.seldedex.mBanking.util.toDate
import rs.seldedex.mBanking.util.toMilliseconds
import ypncmcas.t

/**
 * Entry point for the screen: it owns the screen view model and the loading of data, and hands the
 * loaded Success state and the form state down to StandingOrderBetweenCustomerAccounts. The shared
 * model is touched only when a confirmation is handed over, through setConfirmationData.
 */
@Composable
fun StandingOrderBetweenCustomerAccountsScreen(
    standingOrdersLocalizer: StandingOrdersLocalizer,
    onBack: () -> Unit,
    navigateToConfirmation: () -> Unit,
    model: StandingOrdersCommonViewModel
) {
    // The context is captured by the factory below and passed into the view model, together with
    // its application context cast to Application.
    val context = LocalContext.current
    // A view model store owner is required, because viewModel needs one to keep the instance
    // across recompositions; composing this screen without one fails at once with
    // IllegalStateException.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current ?: throw IllegalStateException(t.a(88851))
    // viewModel calls the factory only when the store owner holds no instance of this class yet.
    // Later recompositions get the stored instance back, so the context and localizer captured
    // here are those from the first creation.
    val viewModel: StandingOrderBetweenCustomerAccountsScreenViewModel = viewModel(viewModelStoreOwner,
        factory = object : ViewModelProvider.Factory {
        // The cast to T is unchecked because the factory always builds this one view model class,
        // whatever modelClass it is asked for.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return StandingOrderBetweenCustomerAccountsScreenViewModel(
                context,
                context.applicationContext as Application,
                standingOrdersLocalizer
            ) as T
        }
    })
    // With enabled set to false this handler does not take the system back press, so onBack runs
    // only from the top bar icon, the error dialog button and the leave dialog.
    BackHandler(enabled = false, onBack = onBack)
        // The UI state is collected in a lifecycle-aware way, so collection pauses while the
        // lifecycle is below started and each new value recomposes the when block below.
        val state by viewModel.uiState().collectAsStateWithLifecycle()
        // Keyed on Unit, this runs once each time the screen enters composition, not on every
        // recomposition; coming back to the screen while the view model is still kept calls
        // getDebitAccounts again.
        LaunchedEffect(key1 = Unit) {
            viewModel.getDebitAccounts()
        }
        when (state) {
            is StandingOrderBetweenCustomerAccountsScreenViewModel.OrderBetweenCustomerAccountsUiState.Error -> {
                // The explicit cast is needed because state is a delegated property, which Kotlin
                // cannot smart-cast after the is check.
                val errorState = state as StandingOrderBetweenCustomerAccountsScreenViewModel.OrderBetweenCustomerAccountsUiState.Error
                // The error dialog shows the exception message, or a fixed t.a string when the
                // message is null, and its only button leaves the screen through onBack.
                DialogUDS(
                    title = RichText(standingOrdersLocalizer.standingOrdersListScreen.error.getString()),
                    caption = RichText(errorState.exception.message ?: t.a(88844)),
                    buttonsContainer = ButtonStackContainer(
                        ButtonStackUDSContent(
                            text = standingOrdersLocalizer.standingOrdersListScreen.ok.getString(),
                            style = ButtonStyle.Contained,
                            onClick = onBack
                        )
                    )
                )
            }
            // This branch has no is, so it matches by equality with the Loading value, while Error
            // and Success are matched by type.
            StandingOrderBetweenCustomerAccountsScreenViewModel.OrderBetweenCustomerAccountsUiState.Loading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    SpinnerUDS(
                        label = standingOrdersLocalizer.standingOrdersListScreen.loading.getString(),
                        size = SpinnerSize.Big
                    )
                }
            }
            is StandingOrderBetweenCustomerAccountsScreenViewModel.OrderBetweenCustomerAccountsUiState.Success -> {
                // Cast for the same reason as in the error branch: a delegated state property
                // cannot be smart-cast.
                val successState = state as StandingOrderBetweenCustomerAccountsScreenViewModel.OrderBetweenCustomerAccountsUiState.Success
                // The screen view model's own form state goes in with the loaded data; every form
                // event is routed back into viewModel.onEvent, and a confirmation is passed on to
                // the shared model through confirmAction.
                StandingOrderBetweenCustomerAccounts(
                    formState = viewModel.paymentFormState,
                    successState,
                    standingOrdersLocalizer = standingOrdersLocalizer,
                    confirmAction = { confirmationData, paymentOrder ->
                        model.setConfirmationData(confirmationData, paymentOrder)
                    },
                    navigateToConfirmation = navigateToConfirmation,
                    onBack = onBack
                ) { event ->
                    viewModel.onEvent(event)
                }
            }
        }
    }

/**
 * Stateless form body: it renders formState and the loaded lists in state, and reports every user
 * action through onEvent or the given callbacks. Only transient UI choices are remembered here,
 * namely the open bottom sheet kind and three dialog flags.
 */
@Composable
internal fun StandingOrderBetweenCustomerAccounts(
    formState: StandingOrderBetweenCustomerAccountsScreenViewModel.FormState,
    state: StandingOrderBetweenCustomerAccountsScreenViewModel.OrderBetweenCustomerAccountsUiState.Success,
    standingOrdersLocalizer: StandingOrdersLocalizer,
    confirmAction: (confirmationData: StandingOrderConfirmationData, paymentOrder: PaymentOrder?) -> Unit,
    navigateToConfirmation: () -> Unit,
    onBack: () -> Unit,
    onEvent: (StandingOrderBetweenCustomerAccountsFormEvent) -> Unit
) {
    val localizer = standingOrdersLocalizer.standingOrderBetweenCustomerAccountsScreen
    // One scaffold state is shared by all four pickers; which list appears in the sheet depends on
    // bottomSheetType, not on separate sheets.
    val scaffoldState = rememberBottomSheetScaffoldStateUDS()
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Null means no sheet content has been chosen yet. The value is not cleared when a sheet
    // hides, so the last chosen content stays in place until another picker sets a new type.
    var bottomSheetType by remember { mutableStateOf<StandingOrderBetweenAccountsBottomSheetType?>(null) }
    // These flags live only in composition, so they are lost if the composable leaves composition,
    // unlike the form values held in formState.
    var showLeaveDialog by remember { mutableStateOf(false) }
    var showEndDayDialog by remember { mutableStateOf(false) }
    var showStartDayDialog by remember { mutableStateOf(false) }
    // The same scrollState is given to the top bar and the scaffold, so the bar can react to how
    // far the content has scrolled.
    ScaffoldUDS(
        scrollable = true,
        contentAlignment = Alignment.TopCenter,
        topAppbar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localizer.topBarTitle.getString()),
            leftAction = BarAction.IconBarAction(
                UdsIcon.Back.asset,
                localizer.topBarClose.getString(),
                onClick = onBack
            ),
            scrollState = scrollState
        ),
        footer = ScaffoldFooter.StickyFooterUDS {
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
            // The primary button only sends Submit. Validation, the loading flag and the
            // confirmation data all come back through formState, so nothing here navigates
            // directly.
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Horizontal,
                primaryContent = ButtonStackUDSContent(
                    text = localizer.btnReview.getString(),
                    style = ButtonStyle.Contained,
                    onClick = { onEvent(StandingOrderBetweenCustomerAccountsFormEvent.Submit) }
                ),
                secondaryContent = ButtonStackUDSContent(
                    text = localizer.btnCancel.getString(),
                    style = ButtonStyle.Outlined,
                    onClick = { showLeaveDialog = true }
                )
            )
        },
        bottomSheetConfig = defaultBottomSheetConfig(
            sheetContent = {
                when (bottomSheetType) {
                    // Each sheet branch marks the current selection from formState. On selection
                    // it starts hiding the sheet in a coroutine and sends the event at once,
                    // without waiting for the hide animation to end.
                    StandingOrderBetweenAccountsBottomSheetType.PERIOD -> BottomSheetSchedulePeriodsContent(
                        standingOrdersLocalizer.schedulePeriodBottomSheetTitle.getString(),
                        state.schedulePeriods,
                        formState.schedulePeriod
                    ) { period ->
                        coroutineScope.launch { scaffoldState.bottomSheetState.hide() }
                        // The chosen period comes back through formState.schedulePeriod, which
                        // also feeds the recurrence helper text below.
                        onEvent(StandingOrderBetweenCustomerAccountsFormEvent.SchedulePeriodSelected(period))
                    }
                    // Both account sheets use the same content composable; the PaymentAccountType
                    // sent with the event tells the view model which side of the transfer was
                    // picked.
                    StandingOrderBetweenAccountsBottomSheetType.DEBIT_ACCOUNTS -> BottomSheetAccountsContent(
                        standingOrdersLocalizer.accountsBottomSheetTitle.getString(),
                        state.debitAccounts,
                        formState.debitAccount
                    ) { account ->
                        coroutineScope.launch { scaffoldState.bottomSheetState.hide() }
                        onEvent(
                            StandingOrderBetweenCustomerAccountsFormEvent.AccountSelected(
                                account,
                                PaymentAccountType.DEBIT
                            )
                        )
                    }
                    // creditAccounts may be null in the Success state, which is shown here as an
                    // empty list, while debitAccounts is passed as it is.
                    StandingOrderBetweenAccountsBottomSheetType.CREDIT_ACCOUNTS -> BottomSheetAccountsContent(
                        standingOrdersLocalizer.accountsBottomSheetTitle.getString(),
                        state.creditAccounts ?: emptyList(),
                        formState.creditAccount
                    ) { account ->
                        coroutineScope.launch { scaffoldState.bottomSheetState.hide() }
                        onEvent(
                            StandingOrderBetweenCustomerAccountsFormEvent.AccountSelected(
                                account,
                                PaymentAccountType.CREDIT
                            )
                        )
                    }
                    // This sheet is reachable only through the currency selector, which is shown
                    // only when more than one currency is loaded.
                    StandingOrderBetweenAccountsBottomSheetType.CURRENCY -> BottomSheetCurrenciesContent(
                        standingOrdersLocalizer.currenciesBottomSheetTitle.getString(),
                        state.currencies,
                        formState.selectedCurrency
                    ) { currency ->
                        coroutineScope.launch { scaffoldState.bottomSheetState.hide() }
                        onEvent(StandingOrderBetweenCustomerAccountsFormEvent.CurrencySelected(currency))
                    }
                    // Before any picker has been opened the sheet has no content.
                    null -> {}
                }
            },
            scaffoldState = scaffoldState
        ),
        scrollState = scrollState
    ) { _ ->
        WidgetUDS {
            Column(modifier = Modifier.fillMaxWidth()) {
                ListSubHeaderUDS(text = localizer.orderDetailSubheaderTitle.getString())
                // Order name input, at most 32 characters, with a counter and
                // PaymentDetailsInputFilter applied to each change. The field switches to the
                // danger state exactly when orderNameError is non-null.
                TextInputUDS(
                    value = formState.orderName,
                    onValueChange = {
                        onEvent(StandingOrderBetweenCustomerAccountsFormEvent.OrderNameChanged(it))
                    },
                    label = localizer.orderNameLabel.getString(),
                    message = if (formState.orderNameError != null) {
                        TextInputMessage.ErrorMessage(formState.orderNameError, t.a(88811))
                    } else {
                        null
                    },
                    enabled = true,
                    placeholder = localizer.orderNamePlaceholder.getString(),
                    maxLength = 32,
                    showCounter = true,
                    inputFilters = listOf(PaymentDetailsInputFilter()),
                    state = if (formState.orderNameError != null) TextInputState.Danger else TextInputState.Default,
                    singleLine = true,
                    trailing = TextInputTrailing.Action(
                        painterResource(R.drawable.ui_ic_edit),
                        localizer.orderNameEditContentDescription.getString(),
                        onClick = {}
                    ),
                    backgroundColor = TextInputBackgroundColor.OnBaseline
                )
                // Shows the chosen debit account number, or a fixed t.a string when none is
                // chosen; the same t.a key fills the empty error caption of every field and is
                // compared against in the recurrence check below.
                SelectInputUDS(
                    value = formState.debitAccount?.accountNumber ?: t.a(88811),
                    label = localizer.debitAccountLabel.getString(),
                    message = if (formState.debitAccountError != null) {
                        SelectInputMessage.ErrorMessage(formState.debitAccountError, t.a(88811))
                    } else {
                        null
                    },
                    enabled = true,
                    placeholder = localizer.debitAccountPlaceholder.getString(),
                    state = if (formState.debitAccountError != null) SelectInputState.Danger else SelectInputState.Default,
                    trailing = SelectInputTrailing.Picker,
                    color = TextInputBackgroundColor.OnBaseline,
                    onClick = {
                        coroutineScope.launch {
                            // The type is set before expand so the sheet content is already the
                            // debit account list when it opens.
                            bottomSheetType = StandingOrderBetweenAccountsBottomSheetType.DEBIT_ACCOUNTS
                            scaffoldState.bottomSheetState.expand()
                        }
                    }
                )
                // Mirrors the debit selector, but reads creditAccount and creditAccountError and
                // opens the credit account list.
                SelectInputUDS(
                    value = formState.creditAccount?.accountNumber ?: t.a(88811),
                    label = localizer.creditAccountLabel.getString(),
                    message = if (formState.creditAccountError != null) {
                        SelectInputMessage.ErrorMessage(formState.creditAccountError, t.a(88811))
                    } else {
                        null
                    },
                    enabled = true,
                    placeholder = localizer.creditAccountPlaceholder.getString(),
                    state = if (formState.creditAccountError != null) SelectInputState.Danger else SelectInputState.Default,
                    trailing = SelectInputTrailing.Picker,
                    color = TextInputBackgroundColor.OnBaseline,
                    onClick = {
                        coroutineScope.launch {
                            bottomSheetType = StandingOrderBetweenAccountsBottomSheetType.CREDIT_ACCOUNTS
                            scaffoldState.bottomSheetState.expand()
                        }
                    }
                )
                SeparatorUDS(size = SeparatorSize.MEDIUM)
                ListSubHeaderUDS(text = localizer.amountSubheaderTitle.getString())
                // The amount input shows the selected currency as its unit, or the fixed t.a
                // fallback when none is selected, and an error info line only while amountError is
                // set.
                AmountInputUDS(
                    formState.amount,
                    { amount ->
                        onEvent(StandingOrderBetweenCustomerAccountsFormEvent.AmountChanged(amount))
                    },
                    AmountUnits.Units(formState.selectedCurrency ?: t.a(88811)),
                    infoLine = if (formState.amountError != null) {
                        InfoLineAmountInput.Error(formState.amountError)
                    } else {
                        null
                    },
                    alignment = AmountInputAlignment.LEFT_ALIGN
                )
                SeparatorUDS(size = SeparatorSize.MEDIUM)
                ListSubHeaderUDS(text = localizer.scheduleSubheaderTitle.getString())
                // Unlike the other selectors this one takes no error message or danger state, so a
                // period error has no place on this field.
                SelectInputUDS(
                    value = formState.schedulePeriod?.name ?: t.a(88811),
                    label = localizer.schedulePeriodLabel.getString(),
                    enabled = true,
                    placeholder = localizer.schedulePeriodPlaceholder.getString(),
                    trailing = SelectInputTrailing.Picker,
                    color = TextInputBackgroundColor.OnBaseline,
                    onClick = {
                        coroutineScope.launch {
                            bottomSheetType = StandingOrderBetweenAccountsBottomSheetType.PERIOD
                            scaffoldState.bottomSheetState.expand()
                        }
                    }
                )
                // Read-only, so the day changes only through the calendar picker below. The
                // onValueChange handler sends the same StartPaymentDayChanged event that the
                // picker sends.
                TextInputUDS(
                    value = formState.startPaymentDay,
                    onValueChange = {
                        onEvent(StandingOrderBetweenCustomerAccountsFormEvent.StartPaymentDayChanged(it))
                    },
                    label = localizer.scheduleStartPaymentDayLabel.getString(),
                    readOnly = true,
                    message = if (formState.startPaymentDayError != null) {
                        TextInputMessage.ErrorMessage(formState.startPaymentDayError, t.a(88811))
                    } else {
                        null
                    },
                    enabled = true,
                    placeholder = localizer.scheduleStartPaymentDayPlaceholder.getString(),
                    state = if (formState.startPaymentDayError != null) TextInputState.Danger else TextInputState.Default,
                    singleLine = false,
                    trailing = TextInputTrailing.Action(
                        painterResource(R.drawable.ui_ic_calendar),
                        localizer.startPaymentDayCalendarContentDescription.getString(),
                        onClick = { showStartDayDialog = true }
                    ),
                    backgroundColor = TextInputBackgroundColor.OnBaseline
                )
                // The picker state is created inside this branch, so it is dropped when the dialog
                // closes; each opening starts again from the current formState value and not from
                // an earlier unconfirmed choice.
                if (showStartDayDialog) {
                    // Without a chosen day the picker opens on the next day
                    val initialDateMillis = if (formState.startPaymentDay.isEmpty()) {
                        Helper.getNextDate(t.a(88814)).toMilliseconds()
                    } else {
                        formState.startPaymentDay.toMilliseconds()
                    }
                    // The start-day selectable-dates object decides which days can be picked; for
                    // example, with an existing day in formState, that string is converted by
                    // toMilliseconds to set the first selection.
                    val datePickerState = rememberDatePickerState(
                        initialSelectedDateMillis = initialDateMillis,
                        selectableDates = StandingOrderStartPaymentSelectableDates()
                    )
                    // Cancel only closes the dialog. Confirm closes it and sends the selected day
                    // as text through toDate, or a fixed t.a string when no day is selected.
                    CustomDatePicker(
                        datePickerState,
                        negativeAction = localizer.btnDateCancel.getString(),
                        positiveAction = localizer.btnDateConfirm.getString(),
                        onNegativeClick = { showStartDayDialog = false },
                        onPositiveClick = {
                            showStartDayDialog = false
                            onEvent(
                                StandingOrderBetweenCustomerAccountsFormEvent.StartPaymentDayChanged(
                                    datePickerState.selectedDateMillis?.toDate() ?: t.a(88831)
                                )
                            )
                        }
                    )
                }
                // Same read-only pattern as the start day, with the calendar as the only way to
                // change the value.
                TextInputUDS(
                    value = formState.endPaymentDay,
                    onValueChange = {
                        onEvent(StandingOrderBetweenCustomerAccountsFormEvent.EndPaymentDayChanged(it))
                    },
                    label = localizer.scheduleEndPaymentDayLabel.getString(),
                    readOnly = true,
                    message = if (formState.endPaymentDayError != null) {
                        TextInputMessage.ErrorMessage(formState.endPaymentDayError, t.a(88811))
                    } else {
                        null
                    },
                    enabled = true,
                    placeholder = localizer.scheduleEndPaymentDayPlaceholder.getString(),
                    state = if (formState.endPaymentDayError != null) TextInputState.Danger else TextInputState.Default,
                    singleLine = false,
                    trailing = TextInputTrailing.Action(
                        painterResource(R.drawable.ui_ic_calendar),
                        localizer.endPaymentDayCalendarContentDescription.getString(),
                        onClick = { showEndDayDialog = true }
                    ),
                    backgroundColor = TextInputBackgroundColor.OnBaseline
                )
                // Same lifecycle as the start-day dialog: the picker state is rebuilt on each
                // opening from formState.endPaymentDay.
                if (showEndDayDialog) {
                    // An empty end day also opens on the next date from Helper.getNextDate, not on
                    // the chosen start day.
                    val initialDateMillis = if (formState.endPaymentDay.isEmpty()) {
                        Helper.getNextDate(t.a(88814)).toMilliseconds()
                    } else {
                        formState.endPaymentDay.toMilliseconds()
                    }
                    // A separate selectable-dates class limits the end day, so the limits can
                    // differ from the start picker's.
                    val datePickerState = rememberDatePickerState(
                        initialSelectedDateMillis = initialDateMillis,
                        selectableDates = StandingOrderEndPaymentSelectableDates()
                    )
                    // Confirm sends EndPaymentDayChanged with the selected day, or with its own
                    // fixed t.a fallback that differs from the start picker's.
                    CustomDatePicker(
                        datePickerState,
                        negativeAction = localizer.btnDateCancel.getString(),
                        positiveAction = localizer.btnDateConfirm.getString(),
                        onNegativeClick = { showEndDayDialog = false },
                        onPositiveClick = {
                            showEndDayDialog = false
                            onEvent(
                                StandingOrderBetweenCustomerAccountsFormEvent.EndPaymentDayChanged(
                                    datePickerState.selectedDateMillis?.toDate() ?: t.a(88827)
                                )
                            )
                        }
                    )
                }
                // 2131231706 is the icon resource shown next to the recurrence helper text
                val recurrenceMessage: TextInputMessage =
                    if (formState.endPaymentDayError != null) {
                        // Message priority for the recurrence field: an end-day error wins.
                        // Otherwise the helper gets the computed payment dates when period, start,
                        // end and recurrence are all filled and the recurrence fits an Int.
                        // Otherwise the plain helper label is shown.
                        TextInputMessage.ErrorMessage(formState.endPaymentDayError, t.a(88811))
                    } else if (formState.schedulePeriod != null &&
                        formState.startPaymentDay != t.a(88811) &&
                        formState.endPaymentDay != t.a(88811) &&
                        formState.recurrence != t.a(88811) &&
                        formState.recurrence.toIntOrNull() != null
                    ) {
                        val helperLabel = localizer.recurrenceHelperLabel.getString()
                        // The period code, both days, the count and a t.a format key go to
                        // calculatePaymentDates. toInt cannot throw here because toIntOrNull was
                        // checked in the condition, and schedulePeriod was checked non-null there
                        // too; for example recurrence "3" passes, while "12345678901" is above
                        // Int.MAX_VALUE 2147483647, gives null and falls back to the plain label.
                        val paymentDates = calculatePaymentDates(
                            formState.schedulePeriod!!.code,
                            formState.startPaymentDay,
                            formState.endPaymentDay,
                            formState.recurrence.toInt(),
                            t.a(88814)
                        )
                        // The computed dates are added after the helper label with a t.a
                        // separator, so the text changes each time period, days or recurrence
                        // change.
                        TextInputMessage.InfoMessage(helperLabel + t.a(88818) + paymentDates, 2131231706)
                    } else {
                        TextInputMessage.InfoMessage(localizer.recurrenceHelperLabel.getString(), 2131231706)
                    }
                // Digits-only input with a number keyboard. Its state follows recurrenceError,
                // while its message comes from the recurrenceMessage chosen above.
                TextInputUDS(
                    value = formState.recurrence,
                    onValueChange = {
                        onEvent(StandingOrderBetweenCustomerAccountsFormEvent.RecurrenceChanged(it))
                    },
                    label = localizer.scheduleRecurrenceLabel.getString(),
                    message = recurrenceMessage,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                    enabled = true,
                    placeholder = localizer.scheduleRecurrenceLabelPlaceholder.getString(),
                    inputFilters = listOf(DigitInputFilter()),
                    state = if (formState.recurrenceError != null) TextInputState.Danger else TextInputState.Default,
                    singleLine = true,
                    trailing = TextInputTrailing.Action(
                        painterResource(R.drawable.ui_ic_edit),
                        localizer.recurrenceEditContentDescription.getString(),
                        onClick = {}
                    ),
                    backgroundColor = TextInputBackgroundColor.OnBaseline
                )
                SeparatorUDS(size = SeparatorSize.MEDIUM)
                ListSubHeaderUDS(text = localizer.additionalInfoSubheaderTitle.getString())
                // Payment details are capped at 35 characters and use the same input filter as the
                // order name.
                TextInputUDS(
                    value = formState.paymentDetails,
                    onValueChange = {
                        onEvent(StandingOrderBetweenCustomerAccountsFormEvent.PaymentDetailsChanged(it))
                    },
                    label = localizer.paymentDetailsLabel.getString(),
                    message = if (formState.paymentDetailsError != null) {
                        TextInputMessage.ErrorMessage(formState.paymentDetailsError, t.a(88811))
                    } else {
                        null
                    },
                    enabled = true,
                    placeholder = localizer.paymentDetailsPlaceholder.getString(),
                    maxLength = 35,
                    showCounter = true,
                    inputFilters = listOf(PaymentDetailsInputFilter()),
                    state = if (formState.paymentDetailsError != null) TextInputState.Danger else TextInputState.Default,
                    singleLine = true,
                    backgroundColor = TextInputBackgroundColor.OnBaseline
                )
                // The currency choice is only offered when more than one currency is available
                if (state.currencies.size > 1) {
                    // When one currency or none is loaded, nothing here lets the user change the
                    // currency, and the amount unit shows whatever formState.selectedCurrency
                    // holds.
                    SelectInputUDS(
                        value = formState.selectedCurrency ?: t.a(88811),
                        label = localizer.exchangeRateLabel.getString(),
                        enabled = true,
                        placeholder = localizer.exchangeRatePlaceholder.getString(),
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline,
                        onClick = {
                            coroutineScope.launch {
                                bottomSheetType = StandingOrderBetweenAccountsBottomSheetType.CURRENCY
                                scaffoldState.bottomSheetState.expand()
                            }
                        }
                    )
                }
                // A date warning sits at the bottom of the column; clicking or dismissing it sends
                // the same DismissDateErrorDialog event.
                if (!formState.dateError.isNullOrEmpty()) {
                    AlertBoxUDS(
                        formState.dateError,
                        style = AlertUDSDefaults.warningStyle(),
                        modifier = Modifier.padding(top = 8.dp),
                        type = AlertTrailingType.Icon,
                        onAlertClickedCallback = {
                            onEvent(StandingOrderBetweenCustomerAccountsFormEvent.DismissDateErrorDialog)
                        },
                        onAlertDismissedCallback = {
                            onEvent(StandingOrderBetweenCustomerAccountsFormEvent.DismissDateErrorDialog)
                        }
                    )
                    // The alerts sit at the end of the form, so the view scrolls to maxValue to
                    // bring the warning into view. Keyed on Unit, it runs each time the alert
                    // enters composition, not on recomposition.
                    LaunchedEffect(Unit) {
                        coroutineScope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
                    }
                }
                // The general error alert takes priority: while it is set the progress dialog is
                // not shown, even if formState.loading is true.
                if (formState.error != null) {
                    AlertBoxUDS(
                        formState.error,
                        style = AlertUDSDefaults.warningStyle(),
                        modifier = Modifier.padding(top = 8.dp),
                        type = AlertTrailingType.Icon,
                        onAlertClickedCallback = {
                            onEvent(StandingOrderBetweenCustomerAccountsFormEvent.DismissErrorDialog)
                        },
                        onAlertDismissedCallback = {
                            onEvent(StandingOrderBetweenCustomerAccountsFormEvent.DismissErrorDialog)
                        }
                    )
                    LaunchedEffect(Unit) {
                        coroutineScope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
                    }
                } else if (formState.loading) {
                    // A blocking progress dialog with no close button and a back handler that does
                    // nothing, shown while the form reports loading.
                    ProgressDialogUDS(
                        RichText(standingOrdersLocalizer.loadingTitle.getString()),
                        RichText(standingOrdersLocalizer.loadingMessage.getString()),
                        isCloseBtnPresent = false,
                        onBackPressed = {}
                    )
                }
            }
            // Cancel in the footer opens this dialog. Leave clears the flag and then calls onBack;
            // the second button only clears the flag.
            if (showLeaveDialog) {
                DialogUDS(
                    title = RichText(localizer.dialogTitle.getString()),
                    caption = RichText(localizer.dialogMessage.getString()),
                    buttonsContainer = ButtonStackContainer(
                        primary = ButtonStackUDSContent(
                            text = localizer.dialogLeave.getString(),
                            style = ButtonStyle.Contained,
                            onClick = {
                                showLeaveDialog = false
                                onBack()
                            }
                        ),
                        secondary = ButtonStackUDSContent(
                            text = localizer.dialogCancel.getString(),
                            style = ButtonStyle.Outlined,
                            onClick = { showLeaveDialog = false }
                        ),
                        orientation = ButtonStackOrientation.Vertical
                    )
                )
            }
        }
        // Navigation happens only when both showConfirmationDialog is true and confirmationData is
        // non-null; a flag without data does nothing.
        if (formState.showConfirmationDialog) {
            formState.confirmationData?.let { confirmationData ->
                LaunchedEffect(Unit) {
                    // Order matters: the data and the current order are handed to the shared model
                    // first, then ResetConfirmationData is sent to this form, and only then does
                    // navigation start. The effect is keyed on Unit, so it runs once while this
                    // branch stays in composition.
                    confirmAction(confirmationData, formState.order)
                    onEvent(StandingOrderBetweenCustomerAccountsFormEvent.ResetConfirmationData)
                    navigateToConfirmation()
                }
            }
        }
    }
}

/**
 * Preview that composes the full entry screen with a default StandingOrdersLocalizer and a shared
 * model created by viewModel() with no factory.
 */
@Preview
@Composable
fun StandingOrderBetweenCustomerAccountsScreenPreview() {
    UnifiedDesignSystemTheme {
        // The navigation callbacks are empty, so back and confirmation actions do nothing in the
        // preview.
        StandingOrderBetweenCustomerAccountsScreen(
            standingOrdersLocalizer = StandingOrdersLocalizer(),
            onBack = {  },
            navigateToConfirmation = {  },
            model = viewModel()
        )
    }
}
