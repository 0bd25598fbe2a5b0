/*
 * Shows the form for creating a domestic standing order and hands the finished order to a shared
 * model before moving to the next screen. StandingOrderDomesticScreen gets a screen view model,
 * asks it for debit accounts once, and switches on its UiState between a spinner, an error dialog
 * and the form. StandingOrderDomestic owns the UI-only state: one bottom sheet, the sheet type,
 * two calendar flags and a cancel-dialog flag. It passes these as MutableState to
 * StandingOrderDomesticFields, which draws every input from FormState. No input changes FormState
 * itself: each edit, pick or submit becomes a StandingOrderDomesticFormEvent sent through onEvent.
 * When the view model sets showConfirmationDialog and confirmationData, the form sends the data to
 * the shared model and then calls onNext.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_domestic

import android.app.Application

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS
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
import kotlinx.coroutines.CoroutineScope

import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrderDomesticLocalizer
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
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.DigitInputFilter
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.PaymentDetailsInputFilter
import rs.seldedex.mBanking.util.StandingOrderEndPaymentSelectableDates
import rs.seldedex.mBanking.util.StandingOrderStartPaymentSelectableDates
import rs.seldedex.mBanking.util.toDate
import rs.seldedex.mBanking.util.toMilliseconds

import StringLookup.StringLookup

/**
 * Entry point for the screen. It scopes the screen view model to the current ViewModelStoreOwner,
 * starts loading debit accounts, and shows the spinner, error dialog or form for the current
 * UiState. Confirmed data goes to the shared StandingOrdersCommonViewModel passed in as model, not
 * to the screen view model.
 */
@Composable
fun StandingOrderDomesticScreen(
    standingOrdersLocalizer: StandingOrdersLocalizer,
    onBack: () -> Unit,
    onNext: () -> Unit,
    model: StandingOrdersCommonViewModel
) {
    // Captured here because the factory below builds the view model from both this context and its
    // application context. The cast to Application throws ClassCastException if the application
    // context is not an Application.
    val context = LocalContext.current

    // viewModel returns the instance already stored for this owner and class. The factory runs
    // only when none exists yet. So the context and localizer given on first creation stay with
    // the view model across recompositions. If there is no owner, composition fails with
    // IllegalStateException.
    val viewModel: StandingOrderDomesticScreenViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException(StringLookup.get(101224)),
        factory = object : ViewModelProvider.Factory {
            // Builds StandingOrderDomesticScreenViewModel whatever modelClass is asked for, and
            // returns it cast to T. The viewModel call above asks for exactly that type, through
            // the declared type of its result.
            override fun <T : ViewModel> create(
                modelClass: Class<T>
            ): T {
                // The localizer is passed by position as the third argument, after the two named
                // context arguments.
                return StandingOrderDomesticScreenViewModel(
                    context = context,
                    application = context.applicationContext as Application,
                    standingOrdersLocalizer
                ) as T
            }
        }
    )

    // While this screen is in composition, the system back gesture calls onBack directly. So it
    // leaves without showing the cancel dialog that the footer's Cancel button opens.
    BackHandler(onBack = onBack)
    // Collects only while the lifecycle is at least STARTED. Each new UiState triggers a
    // recomposition that picks a new branch of the when below.
    val state = viewModel.uiState().collectAsStateWithLifecycle().value

    // Keyed on Unit, so it runs once each time this composable enters composition, not on every
    // recomposition. Debit accounts are therefore requested once per visit to the screen.
    LaunchedEffect(Unit) {
        viewModel.getDebitAccounts()
    }

    // Success shows the form. It gets two inputs: the view model's live paymentFormState for field
    // values, and the Success snapshot for the period, account and currency lists. Error shows a
    // dialog whose caption falls back to a looked-up string when the exception has no message. Its
    // only button calls onBack, so the user cannot retry from here.
    when (state) {
        is StandingOrderDomesticScreenViewModel.UiState.Success -> StandingOrderDomestic(
            state = viewModel.paymentFormState,
            success = state,
            localizer = standingOrdersLocalizer,
            onConfirm = { confirmationData, paymentOrder, commissionData ->
                model.setConfirmationData(
                    data = confirmationData,
                    paymentOrder = paymentOrder,
                    commissionData = commissionData
                )
            },
            onGoToNextScreen = onNext,
            onLeaveScreen = onBack,
            onEvent = { viewModel.onEvent(it) }
        )

        is StandingOrderDomesticScreenViewModel.UiState.Error -> DialogUDS(
            title = RichText(
                standingOrdersLocalizer.standingOrdersListScreen.error.getString()
            ),
            caption = RichText(
                state.exception.message ?: StringLookup.get(101217)
            ),
            buttonsContainer = ButtonStackContainer(
                primary = ButtonStackUDSContent(
                    text = standingOrdersLocalizer.standingOrdersListScreen.ok.getString(),
                    style = ButtonStyle.Contained,
                    onClick = { onBack() }
                )
            )
        )

        // Loading replaces the whole form, so nothing can be typed until the state becomes Success
        // or Error.
        StandingOrderDomesticScreenViewModel.UiState.Loading -> {
            // Fills the screen so the spinner below is centred both vertically and horizontally.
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
    }
}

/**
 * Draws the scaffold around the form: top bar, sticky Review/Cancel footer, one shared bottom
 * sheet, and the scrolling field list. It never edits FormState. Changes leave through onEvent,
 * and the confirmed order leaves through onConfirm followed by onGoToNextScreen.
 */
@Composable
internal fun StandingOrderDomestic(
    state: StandingOrderDomesticScreenViewModel.FormState,
    success: StandingOrderDomesticScreenViewModel.UiState.Success,
    localizer: StandingOrdersLocalizer,
    onConfirm: (
        confirmationData: StandingOrderConfirmationData,
        paymentOrder: PaymentOrder?,
        commissionData: CommissionData?
    ) -> Unit,
    onGoToNextScreen: () -> Unit,
    onLeaveScreen: () -> Unit,
    onEvent: (event: StandingOrderDomesticFormEvent) -> Unit,
) {
    // Field and button strings come from this screen-specific localizer. Bottom-sheet titles and
    // the loading dialog text come from the outer localizer.
    val localized = localizer.standingOrderDomesticScreen

    // A single sheet serves the period, debit-account and currency pickers. bottomSheetType
    // decides which content it shows.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS()
    // Tied to this composition and cancelled when it leaves. Click handlers use it to call the
    // suspending expand and hide functions on the sheet state.
    val coroutineScope = rememberCoroutineScope()
    // Shared three ways. The scaffold scrolls with it, the top bar reads it for its below-top
    // look, and the fields use it to scroll to the bottom when an alert appears.
    val scrollState = rememberScrollState()

    // Null until a picker is first opened, which leaves the sheet empty. Hiding the sheet does not
    // reset it. The next picker click overwrites it.
    val bottomSheetType = remember { mutableStateOf<StandingOrderDomesticBottomSheetType?>(null) }

    // These flags use remember, not rememberSaveable. An open calendar or cancel dialog is closed
    // again if the activity is recreated.
    val paymentStartDayCalendarOpen = remember { mutableStateOf(false) }
    val scheduleEndDayCalendarOpen = remember { mutableStateOf(false) }
    val showCancelDialog = remember { mutableStateOf(false) }
    // Used by Review to clear focus before sending Submit. This lets a focused field, such as the
    // beneficiary account, react to losing focus.
    val focusManager = LocalFocusManager.current

    // The top bar's back icon calls onLeaveScreen directly. Only the footer's Cancel button goes
    // through the confirmation dialog. Review clears focus first and then sends Submit. Validation
    // and the switch to confirmation are left to the view model.
    ScaffoldUDS(
        isScrollable = true,
        contentAlignment = Alignment.TopCenter,
        scrollState = scrollState,
        navigationBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(
                text = localized.topBarTitle.getString()
            ),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = localized.topBarClose.getString(),
                onClick = onLeaveScreen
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
                        onClick = {
                            focusManager.clearFocus()
                            onEvent(StandingOrderDomesticFormEvent.Submit)
                        },
                        style = ButtonStyle.Contained
                    ),
                    secondaryContent = ButtonStackUDSContent(
                        text = localized.btnCancel.getString(),
                        onClick = { showCancelDialog.value = true },
                        style = ButtonStyle.Outlined
                    )
                )
            }
        ),
        bottomSheetConfig = defaultBottomSheetConfig(
            bottomSheetContent = {
                when (bottomSheetType.value) {
                    // Each picker follows the same order. Hiding the sheet is launched without
                    // waiting, and the event is sent at once. So the form shows the new value
                    // while the sheet is still animating away.
                    StandingOrderDomesticBottomSheetType.PERIOD -> BottomSheetSchedulePeriodsContent(
                        title = localizer.schedulePeriodBottomSheetTitle.getString(),
                        periods = success.schedulePeriods,
                        selectedPeriod = state.schedulePeriod,
                        setPeriod = {
                            coroutineScope.launch {
                                // hide suspends until the animation ends. Launching it keeps the
                                // selection callback from blocking on it.
                                bottomSheetScaffoldState.bottomSheetState.hide()
                            }
                            onEvent(StandingOrderDomesticFormEvent.SchedulePeriodSelected(it))
                        }
                    )

                    // Only debit accounts whose currencyCode equals the looked-up code are
                    // offered; all others are dropped here. If none match, the sheet opens with an
                    // empty list.
                    StandingOrderDomesticBottomSheetType.DEBIT_ACCOUNTS -> BottomSheetAccountsContent(
                        title = localizer.accountsBottomSheetTitle.getString(),
                        accounts = success.debitAccounts.filter { it.currencyCode == StringLookup.get(101162) },
                        selectedAccount = state.debitAccount,
                        onAccountSelected = {
                            coroutineScope.launch {
                                // The sheet is hidden the same way as the period picker. The
                                // chosen account is sent tagged as DEBIT so the view model knows
                                // which account field it fills.
                                bottomSheetScaffoldState.bottomSheetState.hide()
                            }
                            onEvent(
                                StandingOrderDomesticFormEvent.AccountSelected(
                                    it,
                                    PaymentAccountType.DEBIT
                                )
                            )
                        }
                    )

                    // Lists every currency from the Success snapshot, without filtering. The
                    // current pick comes from FormState.selectedCurrency.
                    StandingOrderDomesticBottomSheetType.CURRENCIES -> BottomSheetCurrenciesContent(
                        title = localizer.currenciesBottomSheetTitle.getString(),
                        currencies = success.currencies,
                        selectedCurrency = state.selectedCurrency,
                        onCurrencySelected = {
                            coroutineScope.launch {
                                // Same hide-then-send pattern as the other two pickers.
                                bottomSheetScaffoldState.bottomSheetState.hide()
                            }
                            onEvent(StandingOrderDomesticFormEvent.CurrencySelected(it))
                        }
                    )

                    // Before any picker has been opened, the sheet has no content.
                    null -> {}
                }
            },
            bottomSheetScaffoldState = bottomSheetScaffoldState
        ),
        content = { _ ->

            WidgetUDS {
                // Receives the MutableState holders themselves, not their values. The fields can
                // then open sheets, calendars and the cancel dialog by writing to them directly.
                StandingOrderDomesticFields(
                    localizer = localized,
                    onLeaveScreen = onLeaveScreen,
                    state = state,
                    onEvent = onEvent,
                    coroutineScope = coroutineScope,
                    bottomSheetScaffoldState = bottomSheetScaffoldState,
                    scrollState = scrollState,
                    ordersLocalizer = localizer,
                    bottomSheetType = bottomSheetType,
                    paymentStartDayCalendarOpen = paymentStartDayCalendarOpen,
                    scheduleEndDayCalendarOpen = scheduleEndDayCalendarOpen,
                    showCancelDialog = showCancelDialog
                )
            }

            if (state.showConfirmationDialog) {
                // Runs only while showConfirmationDialog is true and confirmationData is non-null.
                // Because the effect is keyed on Unit, it fires once while this branch stays in
                // composition. It fires again only if the flag turns false and then true.
                state.confirmationData?.let { confirmationData ->
                    LaunchedEffect(Unit) {
                        // The shared model receives the confirmation data together with the form's
                        // order and commission data.
                        onConfirm(
                            confirmationData,
                            state.order,
                            state.commissionData
                        )
                        // Called after onConfirm, so the shared model already holds the
                        // confirmation data, order and commission data when navigation starts.
                        onGoToNextScreen()
                    }
                }
            }
        },
    )
}

/**
 * Draws the inputs in four sections: order details, amount, schedule and additional info. Then
 * come the date and general error alerts and the loading dialog. Last is the cancel dialog, placed
 * outside the column. Every field reads FormState and reports edits through onEvent.
 */
@Composable
private fun StandingOrderDomesticFields(
    localizer: StandingOrderDomesticLocalizer,
    onLeaveScreen: () -> Unit,
    state: StandingOrderDomesticScreenViewModel.FormState,
    coroutineScope: CoroutineScope,
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    onEvent: (event: StandingOrderDomesticFormEvent) -> Unit,
    scrollState: ScrollState,
    ordersLocalizer: StandingOrdersLocalizer,
    bottomSheetType: MutableState<StandingOrderDomesticBottomSheetType?>,
    paymentStartDayCalendarOpen: MutableState<Boolean>,
    scheduleEndDayCalendarOpen: MutableState<Boolean>,
    showCancelDialog: MutableState<Boolean>
) {
    // Fills the width only. Scrolling is handled by the scaffold's scrollState, which this column
    // lives inside.
    Column(
        modifier = Modifier.fillMaxWidth()
    )
    {
        // Shared value for empty fallbacks and the accessibility disclaimer of error messages
        val hash = StringLookup.get(101180)

        // Starts the order details section: order name, debit account, beneficiary name, account,
        // address and bank.
        ListSubHeaderUDS(text = localizer.orderDetailSubheaderTitle.getString())

        // Pattern shared by every text field here: a non-null error in FormState both turns the
        // field to Danger and shows that error as its message. The order name uses the same filter
        // as payment details and is cut at 32 characters on one line.
        TextInputUDS(
            value = state.orderName,
            onValueChange = {
                onEvent(StandingOrderDomesticFormEvent.OrderNameChanged(it))
            },
            label = localizer.orderNameLabel.getString(),
            filters = listOf(PaymentDetailsInputFilter()),
            placeholder = localizer.orderNamePlaceholder.getString(),
            state = if (state.orderNameError != null) TextInputState.Danger else TextInputState.Default,
            message = state.orderNameError?.let {
                // Every error message in this form uses hash as its icon content description.
                TextInputMessage.ErrorMessage(
                    message = it,
                    iconContentDescription = hash
                )
            },
            trailing = TextInputTrailing.Action(
                painter = painterResource(R.drawable.ui_ic_edit),
                contentDescription = localizer.orderNameEditContentDescription.getString(),
                onClick = {}
            ),
            onBackgroundColor = TextInputBackgroundColor.OnBaseline,
            isEnabled = true,
            maxLength = 32,
            singleLine = true,
            enableVoiceover = true
        )

        // With no account chosen, the field shows hash instead of an account number. A non-null
        // debitAccountError marks the picker as Danger.
        SelectInputUDS(
            value = state.debitAccount?.accountNumber ?: hash,
            label = localizer.debitAccountLabel.getString(),
            state = if (state.debitAccountError != null) SelectInputState.Danger else SelectInputState.Default,
            message = state.debitAccountError?.let {
                // Shows debitAccountError under the picker, with the same shared icon description
                // as the text fields.
                SelectInputMessage.ErrorMessage(
                    message = it,
                    iconContentDescription = hash,
                )
            },
            placeholder = localizer.debitAccountPlaceholder.getString(),
            onClick = {
                coroutineScope.launch {
                    // The sheet type is set before expand, so the sheet already holds the account
                    // list when it opens.
                    bottomSheetType.value = StandingOrderDomesticBottomSheetType.DEBIT_ACCOUNTS
                    bottomSheetScaffoldState.bottomSheetState.expand()
                }
            },
            trailing = SelectInputTrailing.Picker,
            color = TextInputBackgroundColor.OnBaseline
        )


        // Beneficiary name is one line, capped at 35 characters, with no input filter.
        TextInputUDS(
            value = state.beneficiaryName,
            onValueChange = {
                onEvent(StandingOrderDomesticFormEvent.BeneficiaryNameChanged(it))
            },
            label = localizer.beneficiaryNameLabel.getString(),
            placeholder = localizer.beneficiaryNamePlaceholder.getString(),
            state = if (state.beneficiaryNameError != null) TextInputState.Danger else TextInputState.Default,
            message = state.beneficiaryNameError?.let {
                TextInputMessage.ErrorMessage(
                    message = it,
                    iconContentDescription = hash
                )
            },
            isEnabled = true,
            onBackgroundColor = TextInputBackgroundColor.OnBaseline,
            maxLength = 35,
            singleLine = true,
            enableVoiceover = true
        )


        // Beneficiary account is capped at 16 characters. Besides the per-keystroke event, it
        // sends a separate validation event when focus leaves.
        TextInputUDS(
            value = state.beneficiaryAccount,
            onValueChange = {
                onEvent(StandingOrderDomesticFormEvent.BeneficiaryAccountChanged(it))
            },
            modifier = Modifier
                .onFocusChanged {
                    // Sends ValidateIbanInCore only when the field loses focus with some text in
                    // it. An empty field is never sent for validation. The lambda is rebuilt on
                    // each recomposition, so it reads the current beneficiaryAccount.
                    if (state.beneficiaryAccount.isNotEmpty() && !it.hasFocus) {
                        onEvent(StandingOrderDomesticFormEvent.ValidateIbanInCore)
                    }
                },
            label = localizer.beneficiaryAccountLabel.getString(),
            placeholder = localizer.beneficiaryAccountPlaceholder.getString(),
            state = if (state.beneficiaryAccountError != null) TextInputState.Danger else TextInputState.Default,
            message = state.beneficiaryAccountError?.let {
                TextInputMessage.ErrorMessage(
                    message = it,
                    iconContentDescription = hash
                )
            },

            onBackgroundColor = TextInputBackgroundColor.OnBaseline,
            isEnabled = true,
            maxLength = 16,
            singleLine = true,
            enableVoiceover = true
        )


        // Address allows several lines and has no maxLength, unlike the name and account fields.
        TextInputUDS(
            value = state.beneficiaryAddress,
            onValueChange = {
                onEvent(StandingOrderDomesticFormEvent.BeneficiaryAddressChanged(it))
            },
            label = localizer.beneficiaryAddressLabel.getString(),
            placeholder = localizer.beneficiaryAddressPlaceholder.getString(),
            state = if (state.beneficiaryAddressError != null) TextInputState.Danger else TextInputState.Default,
            message = state.beneficiaryAddressError?.let {
                TextInputMessage.ErrorMessage(
                    message = it,
                    iconContentDescription = hash
                )
            },
            onBackgroundColor = TextInputBackgroundColor.OnBaseline,
            isEnabled = true,
            singleLine = false,
            enableVoiceover = true
        )

        // Bank name is multi-line and unlimited like the address. Its edits are sent as
        // BeneficiaryBankNameChanged.
        TextInputUDS(
            value = state.bankName,
            onValueChange = {
                onEvent(StandingOrderDomesticFormEvent.BeneficiaryBankNameChanged(it))
            },
            label = localizer.beneficiaryBankNameLabel.getString(),
            placeholder = localizer.beneficiaryBankNamePlaceholder.getString(),
            state = if (state.bankNameError != null) TextInputState.Danger else TextInputState.Default,
            message = state.bankNameError?.let {
                TextInputMessage.ErrorMessage(
                    message = it,
                    iconContentDescription = hash
                )
            },
            onBackgroundColor = TextInputBackgroundColor.OnBaseline,
            isEnabled = true,
            singleLine = false,
            enableVoiceover = true
        )

        // Ends the order details section.
        SeparatorUDS(size = SeparatorSize.MEDIUM)

        ListSubHeaderUDS(text = localizer.amountSubheaderTitle.getString())

        // The amount's unit label is the selected currency, or hash before one is picked. So
        // picking a currency in the last section changes the label here. amountError appears as
        // the input's info line.
        AmountInputUDS(
            decimal = state.amount,
            onValueChange = { onEvent(StandingOrderDomesticFormEvent.AmountChanged(it)) },
            units = AmountUnits.Units(state.selectedCurrency ?: hash),

            infoLine = state.amountError?.let { InfoLineAmountInput.Error(it) },
            alignment = AmountInputAlignment.LEFT_ALIGN
        )

        // Ends the amount section.
        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // The schedule section holds the period, start and end dates, and recurrence. Together
        // they feed the payment-date preview under the recurrence field.
        ListSubHeaderUDS(text = localizer.scheduleSubheaderTitle.getString())

        // Shows the period name, or hash when none is chosen. Unlike the other pickers, it has no
        // error state or message.
        SelectInputUDS(
            value = state.schedulePeriod?.name ?: hash,
            label = localizer.schedulePeriodLabel.getString(),
            placeholder = localizer.schedulePeriodPlaceholder.getString(),
            onClick = {
                coroutineScope.launch {
                    // Switches the shared sheet to the period list before expanding it.
                    bottomSheetType.value = StandingOrderDomesticBottomSheetType.PERIOD
                    bottomSheetScaffoldState.bottomSheetState.expand()
                }
            },
            trailing = SelectInputTrailing.Picker,
            color = TextInputBackgroundColor.OnBaseline
        )

        // Read-only, so typing cannot change it. In practice it changes only through the calendar
        // below, which sends StartPaymentDayChanged. A non-null startPaymentDayError turns it to
        // Danger.
        TextInputUDS(
            value = state.startPaymentDay,
            onValueChange = {
                onEvent(StandingOrderDomesticFormEvent.StartPaymentDayChanged(it))
            },
            label = localizer.scheduleStartPaymentDayLabel.getString(),
            state = if (state.startPaymentDayError != null) TextInputState.Danger else TextInputState.Default,
            message = state.startPaymentDayError?.let {
                TextInputMessage.ErrorMessage(
                    message = it,
                    iconContentDescription = hash
                )
            },
            isEnabled = true,
            readOnly = true,
            enableVoiceover = false,
            placeholder = localizer.scheduleStartPaymentDayPlaceholder.getString(),
            trailing = TextInputTrailing.Action(
                painter = painterResource(R.drawable.ui_ic_calendar),
                contentDescription = localizer.startPaymentDayCalendarContentDescription.getString(),
                onClick = { paymentStartDayCalendarOpen.value = true }
            ),
            onBackgroundColor = TextInputBackgroundColor.OnBaseline
        )



        // Shown while the calendar icon's flag is true. Inside this block, the name state means
        // the date-picker state, not FormState.
        if (paymentStartDayCalendarOpen.value) {
            // The picker opens on the current start date. If none is set yet, it opens on
            // Helper.getNextDate for the looked-up format, converted to milliseconds.
            val startPaymentDayMilliseconds = if (state.startPaymentDay.isEmpty()) {
                Helper.getNextDate(StringLookup.get(101183)).toMilliseconds()
            } else {
                state.startPaymentDay.toMilliseconds()
            }

            // Remembered only while this if-block is in composition. Closing the calendar drops
            // it, so the next opening starts again from the current startPaymentDay.
            // StandingOrderStartPaymentSelectableDates limits which days can be picked.
            val state = rememberDatePickerState(
                initialSelectedDateMillis = startPaymentDayMilliseconds,
                selectableDates = StandingOrderStartPaymentSelectableDates()
            )

            // Cancel only closes the calendar. Confirm closes it and sends the selected day as a
            // date string. If nothing is selected, it sends a looked-up fallback string instead.
            CustomDatePicker(
                state = state,
                negativeAction = localizer.btnDateCancel.getString(),
                positiveAction = localizer.btnDateConfirm.getString(),
                onNegativeClick = { paymentStartDayCalendarOpen.value = false },
                onPositiveClick = {
                    paymentStartDayCalendarOpen.value = false
                    val selectedDate =
                        state.selectedDateMillis?.toDate() ?: StringLookup.get(101195)
                    onEvent(StandingOrderDomesticFormEvent.StartPaymentDayChanged(selectedDate))
                }
            )
        }

        // Read-only like the start date. It changes only through the calendar below.
        // endPaymentDayError also takes over the recurrence field's message.
        TextInputUDS(
            value = state.endPaymentDay,
            onValueChange = {
                onEvent(StandingOrderDomesticFormEvent.EndPaymentDayChanged(it))
            },
            label = localizer.scheduleEndPaymentDayLabel.getString(),
            state = if (state.endPaymentDayError != null) TextInputState.Danger else TextInputState.Default,
            message = state.endPaymentDayError?.let {
                TextInputMessage.ErrorMessage(
                    message = it,
                    iconContentDescription = hash
                )
            },
            isEnabled = true,
            enableVoiceover = false,
            readOnly = true,
            placeholder = localizer.scheduleEndPaymentDayPlaceholder.getString(),
            trailing = TextInputTrailing.Action(
                painter = painterResource(R.drawable.ui_ic_calendar),
                contentDescription = localizer.endPaymentDayCalendarContentDescription.getString(),
                onClick = { scheduleEndDayCalendarOpen.value = true }
            ),
            onBackgroundColor = TextInputBackgroundColor.OnBaseline
        )

        // Same flow as the start calendar. The picker opens on the current end date, or on the
        // same next-date default when none is set.
        if (scheduleEndDayCalendarOpen.value) {
            // An empty endPaymentDay falls back to the same Helper.getNextDate value as the start
            // date, so both calendars then open on the same day.
            val endPaymentDayMilliseconds = if (state.endPaymentDay.isEmpty()) {
                Helper.getNextDate(StringLookup.get(101183)).toMilliseconds()
            } else {
                state.endPaymentDay.toMilliseconds()
            }

            // StandingOrderEndPaymentSelectableDates limits the days here, separately from the
            // start calendar's limits.
            val state = rememberDatePickerState(
                initialSelectedDateMillis = endPaymentDayMilliseconds,
                selectableDates = StandingOrderEndPaymentSelectableDates()
            )

            // Confirm sends EndPaymentDayChanged. If no day is selected, it uses a different
            // fallback key from the start calendar.
            CustomDatePicker(
                state = state,
                negativeAction = localizer.btnDateCancel.getString(),
                positiveAction = localizer.btnDateConfirm.getString(),
                onNegativeClick = { scheduleEndDayCalendarOpen.value = false },
                onPositiveClick = {
                    scheduleEndDayCalendarOpen.value = false
                    val selectedDate =
                        state.selectedDateMillis?.toDate() ?: StringLookup.get(101197)
                    onEvent(StandingOrderDomesticFormEvent.EndPaymentDayChanged(selectedDate))
                }
            )
        }

        // Numeric keyboard plus DigitInputFilter. The Danger state follows recurrenceError, while
        // the message below is picked from the end-date error and the other schedule values.
        TextInputUDS(
            value = state.recurrence,
            onValueChange = {
                onEvent(StandingOrderDomesticFormEvent.RecurrenceChanged(it))

            },
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number
            ),
            filters = listOf(DigitInputFilter()),
            onBackgroundColor = TextInputBackgroundColor.OnBaseline,
            label = localizer.scheduleRecurrenceLabel.getString(),
            state = if (state.recurrenceError != null) TextInputState.Danger else TextInputState.Default,
            message =
            when {
                // An end-date error comes first. It is repeated under this field, and it replaces
                // the helper and payment-date preview.
                state.endPaymentDayError != null -> {
                    TextInputMessage.ErrorMessage(
                        message = state.endPaymentDayError,
                        iconContentDescription = hash
                    )
                }

                // While any of the three schedule values still equals the shared fallback, no period
                // is chosen or the recurrence is not an Int, only the helper text is shown, with no
                // computed payment dates appended.
                state.startPaymentDay == hash || state.endPaymentDay == hash || state.recurrence == hash ||
                    state.schedulePeriod == null || state.recurrence.toIntOrNull() == null -> {
                    // For example, an empty recurrence gives toIntOrNull() == null, so only the
                    // helper text is shown.
                    TextInputMessage.InfoMessage(
                        message = localizer.recurrenceHelperLabel.getString(),
                        icon = R.drawable.ui_ic_info
                    )
                }

                else -> {
                    // This branch is reached only when none of the three values equals `hash`, a
                    // period is selected and the recurrence is an Int, so neither `!!` nor toInt()
                    // below throws.
                    TextInputMessage.InfoMessage(
                        message = localizer.recurrenceHelperLabel.getString() + StringLookup.get(101187) + calculatePaymentDates(
                            state.schedulePeriod!!.code,
                            state.startPaymentDay,
                            state.endPaymentDay,
                            state.recurrence.toInt(),
                            StringLookup.get(101183)
                        ),
                        icon = R.drawable.ui_ic_info
                    )
                }
            },
            trailing = TextInputTrailing.Action(
                painter = painterResource(R.drawable.ui_ic_edit),
                contentDescription = localizer.recurrenceEditContentDescription.getString(),
                onClick = { }
            ),
            isEnabled = true,
            enableVoiceover = true,
            placeholder = localizer.scheduleRecurrenceLabelPlaceholder.getString()
        )

        // Ends the schedule section.
        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // The additional info section holds payment details, the currency picker and the alerts.
        ListSubHeaderUDS(text = localizer.additionalInfoSubheaderTitle.getString())

        // Uses the same filter as the order name and is capped at 35 characters on one line.
        TextInputUDS(
            value = state.paymentDetails,
            onValueChange = {
                onEvent(StandingOrderDomesticFormEvent.PaymentDetailsChanged(it))

            },
            label = localizer.paymentDetailsLabel.getString(),
            placeholder = localizer.paymentDetailsPlaceholder.getString(),
            filters = listOf(PaymentDetailsInputFilter()),
            message = state.paymentDetailsError?.let {
                TextInputMessage.ErrorMessage(
                    message = it,
                    iconContentDescription = hash
                )
            },
            state = if (state.paymentDetailsError != null) TextInputState.Danger else TextInputState.Default,
            isEnabled = true,
            maxLength = 35,
            singleLine = true,
            enableVoiceover = true,
            onBackgroundColor = TextInputBackgroundColor.OnBaseline
        )

        // Labelled with the exchange-rate strings, but it holds the currency chosen from the
        // CURRENCIES sheet. The same value sets the amount's unit label above.
        SelectInputUDS(
            value = state.selectedCurrency ?: hash,
            label = localizer.exchangeRateLabel.getString(),
            state = if (state.selectedCurrencyError != null) SelectInputState.Danger else SelectInputState.Default,
            message = state.selectedCurrencyError?.let {
                SelectInputMessage.ErrorMessage(
                    message = it,
                    iconContentDescription = hash
                )
            },
            placeholder = localizer.exchangeRatePlaceholder.getString(),
            onClick = {
                coroutineScope.launch {
                    // Switches the shared sheet to the currency list before expanding it.
                    bottomSheetType.value = StandingOrderDomesticBottomSheetType.CURRENCIES
                    bottomSheetScaffoldState.bottomSheetState.expand()
                }
            },
            trailing = SelectInputTrailing.Picker,
            color = TextInputBackgroundColor.OnBaseline,
        )

        // Copied to a local so the check below smart-casts it to String for the alert title.
        val dateError = state.dateError

        // An empty string counts as no date error, the same as null. Tapping the alert and
        // dismissing it both send DismissDateErrorDialog, which leaves clearing it to the view
        // model.
        if (!dateError.isNullOrEmpty()) {
            AlertBoxUDS(
                title = dateError,
                modifier = Modifier.padding(top = 8.dp),
                style = AlertUDSDefaults.warningStyle(),
                type = AlertTrailingType.Icon,
                onAlertClickedCallback = { onEvent(StandingOrderDomesticFormEvent.DismissDateErrorDialog) },
                onAlertDismissedCallback = { onEvent(StandingOrderDomesticFormEvent.DismissDateErrorDialog) }
            )
            // Runs once each time the alert enters composition and scrolls to the bottom, where
            // the alert sits. The scroll runs in the remembered composition scope, not the
            // effect's own scope.
            LaunchedEffect(Unit) {
                coroutineScope.launch {
                    scrollState.animateScrollTo(scrollState.maxValue)
                }
            }
        }

        // Copied to a local so the non-null check smart-casts it to the alert title.
        val error = state.error

        // A general error shows an alert that is cleared through DismissErrorDialog. Because this
        // is an if/else, the loading dialog appears only while there is no such error.
        if (error != null) {
            AlertBoxUDS(
                title = error,
                modifier = Modifier.padding(top = 8.dp),
                style = AlertUDSDefaults.warningStyle(),
                type = AlertTrailingType.Icon,
                onAlertClickedCallback = { onEvent(StandingOrderDomesticFormEvent.DismissErrorDialog) },
                onAlertDismissedCallback = {
                    onEvent(StandingOrderDomesticFormEvent.DismissErrorDialog)
                }
            )
            // Same scroll-to-bottom as the date alert, so a new error becomes visible even when
            // the user is near the top.
            LaunchedEffect(Unit) {
                coroutineScope.launch {
                    scrollState.animateScrollTo(scrollState.maxValue)
                }
            }
        } else if (state.loading) {
            // Has no close button and ignores back presses. It stays until loading becomes false
            // or an error replaces it.
            ProgressDialogUDS(
                title = RichText(
                    ordersLocalizer.loadingTitle.getString()
                ),
                description = RichText(
                    ordersLocalizer.loadingMessage.getString()
                ),
                isCloseBtnPresent = false,
                onBackPressed = {}
            )
        }
    }

    // Show cancel dialog if that value is true in state
    if (showCancelDialog.value) {
        // Opened only by the footer's Cancel button. Leave clears the flag and then calls
        // onLeaveScreen. The other button only clears the flag, keeping the form as it was.
        DialogUDS(
            title = RichText(
                text = localizer.dialogTitle.getString()
            ),
            caption = RichText(localizer.dialogMessage.getString()),
            buttonsContainer = ButtonStackContainer(
                orientation = ButtonStackOrientation.Vertical,
                primary = ButtonStackUDSContent(
                    text = localizer.dialogLeave.getString(),
                    onClick = {
                        showCancelDialog.value = false
                        onLeaveScreen()
                    },
                    style = ButtonStyle.Contained
                ),
                secondary = ButtonStackUDSContent(
                    text = localizer.dialogCancel.getString(),
                    onClick = {
                        showCancelDialog.value = false
                    },
                    style = ButtonStyle.Outlined
                )
            )
        )
    }
}

@Composable
@Preview
fun StandingOrderDomesticScreenPreview() {
    UnifiedDesignSystemTheme {
    }
}
