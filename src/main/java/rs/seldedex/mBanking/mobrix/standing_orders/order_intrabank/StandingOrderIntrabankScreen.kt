package rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank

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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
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
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.DigitInputFilter
import rs.seldedex.mBanking.util.PaymentDetailsInputFilter
import rs.seldedex.mBanking.util.StandingOrderEndPaymentSelectableDates
import rs.seldedex.mBanking.util.StandingOrderStartPaymentSelectableDates
import rs.seldedex.mBanking.util.toDate
import rs.seldedex.mBanking.util.toMilliseconds

/**
 * New standing order to an account of another customer of this bank: loads the debit accounts,
 * shows the form and, once the view model has the confirmation data, hands it to the shared model
 * and goes on to the summary.
 */
@Composable
fun StandingOrderIntrabankScreen(
    standingOrdersLocalizer: StandingOrdersLocalizer,
    onBack: () -> Unit,
    onNext: () -> Unit,
    model: StandingOrdersCommonViewModel
) {
    val context = LocalContext.current
    val viewModel: StandingOrderIntrabankScreenViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                StandingOrderIntrabankScreenViewModel(
                    context = context,
                    application = context.applicationContext as Application,
                    localizer = standingOrdersLocalizer
                ) as T
        }
    )
    BackHandler(onBack = onBack)
    LaunchedEffect(Unit) { viewModel.getDebitAccounts() }

    when (val state = viewModel.uiState().collectAsStateWithLifecycle().value) {
        is StandingOrderIntrabankScreenViewModel.OrderBetweenCustomerAccountsUiState.Success -> StandingOrderIntrabank(
            formState = viewModel.paymentFormState,
            orderBetweenCustomerAccountsUiState = state,
            localizer = standingOrdersLocalizer,
            onSetConfirmationData = { data, paymentOrder, commissionData ->
                model.setConfirmationData(data, paymentOrder, commissionData)
            },
            onNavigateToSummaryScreen = onNext,
            onBack = onBack,
            onEvent = viewModel::onEvent
        )

        is StandingOrderIntrabankScreenViewModel.OrderBetweenCustomerAccountsUiState.Error -> DialogUDS(
            title = RichText(standingOrdersLocalizer.standingOrdersListScreen.error.getString()),
            caption = RichText(state.exception.message.orEmpty()),
            buttonsContainer = ButtonStackContainer(
                primary = ButtonStackUDSContent(
                    text = standingOrdersLocalizer.standingOrdersListScreen.ok.getString(),
                    style = ButtonStyle.Contained,
                    onClick = onBack
                )
            )
        )

        StandingOrderIntrabankScreenViewModel.OrderBetweenCustomerAccountsUiState.Loading -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            SpinnerUDS(
                label = standingOrdersLocalizer.standingOrdersListScreen.loading.getString(),
                size = SpinnerSize.Big
            )
        }
    }
}

@Composable
internal fun StandingOrderIntrabank(
    formState: StandingOrderIntrabankScreenViewModel.FormState,
    orderBetweenCustomerAccountsUiState: StandingOrderIntrabankScreenViewModel.OrderBetweenCustomerAccountsUiState.Success,
    localizer: StandingOrdersLocalizer,
    onSetConfirmationData: (StandingOrderConfirmationData, PaymentOrder?, CommissionData?) -> Unit,
    onNavigateToSummaryScreen: () -> Unit,
    onBack: () -> Unit,
    onEvent: (StandingOrderIntrabankFormEvent) -> Unit,
) {
    val localized = localizer.standingOrderIntrabankScreen
    val state = orderBetweenCustomerAccountsUiState
    val sheetState = rememberBottomSheetScaffoldStateUDS()
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val sheetType = remember { mutableStateOf(StandingOrderIntrabankBottomSheetType.PERIOD) }
    val startCalendarOpen = remember { mutableStateOf(false) }
    val endCalendarOpen = remember { mutableStateOf(false) }
    val showCancelDialog = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    ScaffoldUDS(
        isScrollable = true,
        contentAlignment = Alignment.TopCenter,
        scrollState = scrollState,
        navigationBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(text = localized.topBarTitle.getString()),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = localized.topBarClose.getString(),
                onClick = onBack
            ),
            isScrollingBelowTop = scrollState.isScrollingBelowTop()
        ),
        footer = ScaffoldFooter.StickyFooterUDS(
            content = {
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Horizontal,
                    primaryContent = ButtonStackUDSContent(
                        text = localized.btnReview.getString(),
                        style = ButtonStyle.Contained,
                        onClick = {
                            focusManager.clearFocus()
                            onEvent(StandingOrderIntrabankFormEvent.Submit)
                        }
                    ),
                    secondaryContent = ButtonStackUDSContent(
                        text = localized.btnCancel.getString(),
                        style = ButtonStyle.Outlined,
                        onClick = { showCancelDialog.value = true }
                    )
                )
            }
        ),
        bottomSheetConfig = defaultBottomSheetConfig(
            bottomSheetContent = {
                when (sheetType.value) {
                    StandingOrderIntrabankBottomSheetType.PERIOD -> BottomSheetSchedulePeriodsContent(
                        title = localizer.schedulePeriodBottomSheetTitle.getString(),
                        periods = state.schedulePeriods,
                        selectedPeriod = formState.schedulePeriod,
                        setPeriod = {
                            scope.launch { hideSheetCoroutine1(sheetState) }
                            onEvent(StandingOrderIntrabankFormEvent.SchedulePeriodSelected(it))
                        }
                    )

                    StandingOrderIntrabankBottomSheetType.DEBIT_ACCOUNTS -> BottomSheetAccountsContent(
                        title = localizer.accountsBottomSheetTitle.getString(),
                        accounts = state.debitAccounts,
                        selectedAccount = formState.debitAccount,
                        onAccountSelected = {
                            scope.launch { hideSheetCoroutine2(sheetState) }
                            onEvent(StandingOrderIntrabankFormEvent.AccountSelected(it, PaymentAccountType.DEBIT))
                        }
                    )

                    StandingOrderIntrabankBottomSheetType.CURRENCIES -> BottomSheetCurrenciesContent(
                        title = localizer.currenciesBottomSheetTitle.getString(),
                        currencies = state.currencies,
                        selectedCurrency = formState.selectedCurrency,
                        onCurrencySelected = {
                            scope.launch { hideSheetCoroutine3(sheetState) }
                            onEvent(StandingOrderIntrabankFormEvent.CurrencySelected(it))
                        }
                    )
                }
            },
            bottomSheetScaffoldState = sheetState
        ),
        content = { _ ->
            WidgetUDS {
                Column(modifier = Modifier.fillMaxWidth()) {
                    ListSubHeaderUDS(text = localized.orderDetailSubheaderTitle.getString())
                    TextInputUDS(
                        value = formState.orderName,
                        onValueChange = { onEvent(StandingOrderIntrabankFormEvent.OrderNameChanged(it)) },
                        label = localized.orderNameLabel.getString(),
                        placeholder = localized.orderNamePlaceholder.getString(),
                        filters = listOf(PaymentDetailsInputFilter()),
                        state = inputState(formState.orderNameError),
                        message = errorMessage(formState.orderNameError),
                        onBackgroundColor = TextInputBackgroundColor.OnBaseline,
                        maxLength = 32,
                        singleLine = true
                    )
                    SelectInputUDS(
                        value = formState.debitAccount?.accountNumber.orEmpty(),
                        label = localized.debitAccountLabel.getString(),
                        placeholder = localized.debitAccountPlaceholder.getString(),
                        state = if (formState.debitAccountError != null) SelectInputState.Danger else SelectInputState.Default,
                        message = formState.debitAccountError?.let { SelectInputMessage.ErrorMessage(message = it, iconContentDescription = null) },
                        onClick = { scope.launch { expandDebitAccountsSheet(sheetState, sheetType) } },
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline
                    )
                    TextInputUDS(
                        value = formState.beneficiaryName,
                        onValueChange = { onEvent(StandingOrderIntrabankFormEvent.BeneficiaryNameChanged(it)) },
                        label = localized.beneficiaryNameLabel.getString(),
                        placeholder = localized.beneficiaryNamePlaceholder.getString(),
                        state = inputState(formState.beneficiaryNameError),
                        message = errorMessage(formState.beneficiaryNameError),
                        onBackgroundColor = TextInputBackgroundColor.OnBaseline,
                        maxLength = 35,
                        singleLine = true
                    )
                    // The core check runs when focus leaves the field with an account in it.
                    TextInputUDS(
                        value = formState.beneficiaryAccount,
                        onValueChange = { onEvent(StandingOrderIntrabankFormEvent.BeneficiaryAccountChanged(it)) },
                        modifier = Modifier.onFocusChanged {
                            if (formState.beneficiaryAccount.isNotEmpty() && !it.hasFocus) {
                                onEvent(StandingOrderIntrabankFormEvent.ValidateIbanInCore)
                            }
                        },
                        label = localized.beneficiaryAccountLabel.getString(),
                        placeholder = localized.beneficiaryAccountPlaceholder.getString(),
                        state = inputState(formState.beneficiaryAccountError),
                        message = errorMessage(formState.beneficiaryAccountError),
                        onBackgroundColor = TextInputBackgroundColor.OnBaseline,
                        maxLength = 16,
                        singleLine = true
                    )
                    SeparatorUDS(size = SeparatorSize.MEDIUM)
                    ListSubHeaderUDS(text = localized.amountSubheaderTitle.getString())
                    AmountInputUDS(
                        decimal = formState.amount,
                        onValueChange = { onEvent(StandingOrderIntrabankFormEvent.AmountChanged(it)) },
                        units = AmountUnits.Units(formState.selectedCurrency.orEmpty()),
                        infoLine = formState.amountError?.let { InfoLineAmountInput.Error(it) },
                        alignment = AmountInputAlignment.LEFT_ALIGN
                    )
                    SeparatorUDS(size = SeparatorSize.MEDIUM)
                    ListSubHeaderUDS(text = localized.scheduleSubheaderTitle.getString())
                    SelectInputUDS(
                        value = formState.schedulePeriod?.name.orEmpty(),
                        label = localized.schedulePeriodLabel.getString(),
                        placeholder = localized.schedulePeriodPlaceholder.getString(),
                        onClick = { scope.launch { expandPeriodSheet(sheetState, sheetType) } },
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline
                    )
                    DateSelect(
                        value = formState.startPaymentDay,
                        error = formState.startPaymentDayError,
                        label = localized.scheduleStartPaymentDayLabel.getString(),
                        placeholder = localized.scheduleStartPaymentDayPlaceholder.getString(),
                        calendarOpen = startCalendarOpen,
                        endDate = false,
                        cancel = localized.btnDateCancel.getString(),
                        confirm = localized.btnDateConfirm.getString(),
                        onSelected = { onEvent(StandingOrderIntrabankFormEvent.StartPaymentDayChanged(it)) }
                    )
                    DateSelect(
                        value = formState.endPaymentDay,
                        error = formState.endPaymentDayError,
                        label = localized.scheduleEndPaymentDayLabel.getString(),
                        placeholder = localized.scheduleEndPaymentDayPlaceholder.getString(),
                        calendarOpen = endCalendarOpen,
                        endDate = true,
                        cancel = localized.btnDateCancel.getString(),
                        confirm = localized.btnDateConfirm.getString(),
                        onSelected = { onEvent(StandingOrderIntrabankFormEvent.EndPaymentDayChanged(it)) }
                    )
                    TextInputUDS(
                        value = formState.recurrence,
                        onValueChange = { onEvent(StandingOrderIntrabankFormEvent.RecurrenceChanged(it)) },
                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                        filters = listOf(DigitInputFilter()),
                        label = localized.scheduleRecurrenceLabel.getString(),
                        placeholder = localized.scheduleRecurrenceLabelPlaceholder.getString(),
                        state = inputState(formState.recurrenceError),
                        message = errorMessage(formState.recurrenceError)
                            ?: TextInputMessage.InfoMessage(message = localized.recurrenceHelperLabel.getString()),
                        onBackgroundColor = TextInputBackgroundColor.OnBaseline
                    )
                    SeparatorUDS(size = SeparatorSize.MEDIUM)
                    ListSubHeaderUDS(text = localized.additionalInfoSubheaderTitle.getString())
                    TextInputUDS(
                        value = formState.paymentDetails,
                        onValueChange = { onEvent(StandingOrderIntrabankFormEvent.PaymentDetailsChanged(it)) },
                        label = localized.paymentDetailsLabel.getString(),
                        placeholder = localized.paymentDetailsPlaceholder.getString(),
                        filters = listOf(PaymentDetailsInputFilter()),
                        state = inputState(formState.paymentDetailsError),
                        message = errorMessage(formState.paymentDetailsError),
                        onBackgroundColor = TextInputBackgroundColor.OnBaseline,
                        maxLength = 35,
                        singleLine = true
                    )
                    SelectInputUDS(
                        value = formState.selectedCurrency.orEmpty(),
                        label = localized.exchangeRateLabel.getString(),
                        placeholder = localized.exchangeRatePlaceholder.getString(),
                        state = if (formState.selectedCurrencyError != null) SelectInputState.Danger else SelectInputState.Default,
                        message = formState.selectedCurrencyError?.let { SelectInputMessage.ErrorMessage(message = it, iconContentDescription = null) },
                        onClick = { scope.launch { expandCurrenciesSheetCoroutine(sheetState, sheetType) } },
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline
                    )
                    formState.dateError?.takeIf { it.isNotEmpty() }?.let { dateError ->
                        AlertBoxUDS(
                            title = dateError,
                            modifier = Modifier.padding(top = 8.dp),
                            style = AlertUDSDefaults.warningStyle(),
                            type = AlertTrailingType.Icon,
                            visible = true,
                            onAlertDismissedCallback = { onEvent(StandingOrderIntrabankFormEvent.DismissDateErrorDialog) }
                        )
                        LaunchedEffect(Unit) { scrollToEndLaunch(scope, scrollState) }
                    }
                    val error = formState.error
                    if (error != null) {
                        AlertBoxUDS(
                            title = error,
                            modifier = Modifier.padding(top = 8.dp),
                            style = AlertUDSDefaults.warningStyle(),
                            type = AlertTrailingType.Icon,
                            visible = true,
                            onAlertDismissedCallback = { onEvent(StandingOrderIntrabankFormEvent.DismissErrorDialog) }
                        )
                        LaunchedEffect(Unit) { scrollToEndLaunch2(scope, scrollState) }
                    } else if (formState.loading) {
                        ProgressDialogUDS(
                            title = RichText(localizer.loadingTitle.getString()),
                            description = RichText(localizer.loadingMessage.getString()),
                            isCloseBtnPresent = false,
                            onBackPressed = {}
                        )
                    }
                }
            }
            if (showCancelDialog.value) {
                DialogUDS(
                    title = RichText(localized.dialogTitle.getString()),
                    caption = RichText(localized.dialogMessage.getString()),
                    buttonsContainer = ButtonStackContainer(
                        orientation = ButtonStackOrientation.Vertical,
                        primary = ButtonStackUDSContent(
                            text = localized.dialogLeave.getString(),
                            style = ButtonStyle.Contained,
                            onClick = {
                                showCancelDialog.value = false
                                onBack()
                            }
                        ),
                        secondary = ButtonStackUDSContent(
                            text = localized.dialogCancel.getString(),
                            style = ButtonStyle.Outlined,
                            onClick = { showCancelDialog.value = false }
                        )
                    )
                )
            }
            // Once the view model has the confirmation data, it goes to the shared model with the
            // order and commission, and the summary opens.
            if (formState.showConfirmationDialog) {
                formState.confirmationData?.let { data ->
                    LaunchedEffect(Unit) {
                        confirmAndNavigateToSummary(onEvent, onSetConfirmationData, data, formState, onNavigateToSummaryScreen)
                    }
                }
            }
        },
    )
}

/** A read-only date field that opens a date picker; the picked day is sent formatted. */
@Composable
private fun DateSelect(
    value: String,
    error: String?,
    label: String,
    placeholder: String,
    calendarOpen: MutableState<Boolean>,
    endDate: Boolean,
    cancel: String,
    confirm: String,
    onSelected: (String) -> Unit,
) {
    SelectInputUDS(
        value = value,
        label = label,
        placeholder = placeholder,
        state = if (error != null) SelectInputState.Danger else SelectInputState.Default,
        message = error?.let { SelectInputMessage.ErrorMessage(message = it, iconContentDescription = null) },
        onClick = { calendarOpen.value = true },
        trailing = SelectInputTrailing.Picker,
        color = TextInputBackgroundColor.OnBaseline
    )
    if (calendarOpen.value) {
        val pickerState = rememberDatePickerState(
            initialSelectedDateMillis = value.takeIf { it.isNotEmpty() }?.let { runCatching { it.toMilliseconds() }.getOrNull() },
            selectableDates = if (endDate) StandingOrderEndPaymentSelectableDates() else StandingOrderStartPaymentSelectableDates()
        )
        CustomDatePicker(
            state = pickerState,
            negativeAction = cancel,
            positiveAction = confirm,
            onNegativeClick = { calendarOpen.value = false },
            onPositiveClick = {
                calendarOpen.value = false
                pickerState.selectedDateMillis?.let { onSelected(it.toDate()) }
            }
        )
    }
}

private fun inputState(error: String?) = if (error != null) TextInputState.Danger else TextInputState.Default

private fun errorMessage(error: String?): TextInputMessage? =
    error?.let { TextInputMessage.ErrorMessage(message = it, iconContentDescription = null) }
